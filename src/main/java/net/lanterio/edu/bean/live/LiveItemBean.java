package net.lanterio.edu.bean.live;

/**
 * A row of the live list (live_stream/list). It has exactly the fields of a replay row, so it is
 * the same model under the name the live list screens use.
 */
public class LiveItemBean extends LiveTimeItemBean {
}
