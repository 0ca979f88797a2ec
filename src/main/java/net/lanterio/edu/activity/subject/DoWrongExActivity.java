package net.lanterio.edu.activity.subject;

/**
 * 错题重做 / 错题查阅: the answer page with the query WrongExpandableAdapter made up (extra
 * "content": t_dotype 3 redo, 4 review, with the token).
 */
public class DoWrongExActivity extends DoExActivity {

    @Override
    protected void initView() {
        super.initView();
        titleText.setText("错题本");
    }

    @Override
    protected String buildContent() {
        String content = getIntent().getStringExtra("content");
        return content == null ? "" : content;
    }
}
