/*
 * Wraps a single TextView that, when its text lays out to more than foldLines lines, shows a
 * truncated copy ending in "..." followed by a bold, clickable expand label; tapping the label
 * restores the full text. setFoldContent sets the full text, then posts a check that runs after
 * layout, so the line count is known. The foldRequest counter makes posted checks from earlier
 * calls do nothing, so only the latest content is folded.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lanterio.edu.R;

public class ExpandTextView extends LinearLayout{
    private String expandText="展开";
    private String collapseText="收起";
    private TextView descTextView;
    private int foldLines=2;
    private int lineCount;
    /**
     * Incremented on each setFoldContent call to tell the latest posted check apart from older
     * ones.
     */
    private int foldRequest;
    public ExpandTextView(Context context) {
        this(context,null);
    }
    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View parent=inflater.inflate(R.layout.item_collapsible_textview,this,true);
        descTextView = parent.findViewById(R.id.desc_tv);
        }
    public void setMaxLines(int maxLines) {
        foldLines=maxLines;
        }
    public void setExpand(String expend) {
        expandText=expend;
        }

    public void setRetrack(String retrack) {

        collapseText=retrack;
        }
    public void setFoldContent(final String content) {
        descTextView.setText(content);
        lineCount = 0;
        final int request = ++foldRequest;
        descTextView.post(new Runnable() {
            @Override
            public void run() {
                // A newer setFoldContent call has replaced the text, so this check must not fold
                // it.
                if (request != foldRequest) {
                    return;
                }
                lineCount = descTextView.getLineCount();
                if (lineCount <= foldLines) {
                    return;
                }
                setRetrackFoldContent(content);

                // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
                // highlight hides the tap background.
                descTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
                descTextView.setMovementMethod(LinkMovementMethod.getInstance());
                descTextView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.d("test", "长按了");
                        // Returning true consumes the long press.
                        return true;
                    }
                });
            }
        });
        }
    private void setRetrackFoldContent(final String content) {
        descTextView.setMaxLines(foldLines);
        String foldContent;
        // Cuts three characters before the end of the last folded line to make room for "...". If
        // that line ends at offset 40, 37 characters are kept. foldLines must be at least 1, or
        // substring throws; the cut never goes below offset 0.
        foldContent = content.substring(0, Math.max(0, descTextView.getLayout().getLineEnd(foldLines - 1) - 3));
        descTextView.setText(foldContent + "...");

        // Lifts the limit so that the appended label and, later, the expanded text are not
        // clipped.
        descTextView.setMaxLines(Integer.MAX_VALUE);

        SpannableString clickableSpan=new SpannableString(expandText);

        clickableSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(getResources().getColor(R.color.databule));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Replaces the text with the plain full content, which removes the span.
                setExpandFoldContent(content);
            }
        }, 0, expandText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        descTextView.append(clickableSpan);

    }
    private void setExpandFoldContent(String content) {
        descTextView.setText(content);
        }

}
