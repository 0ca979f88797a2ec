/*
 * Holds an integer response code and a message string, both private.
 */
package net.lanterio.edu.bean.my;

public class InformationWhiteReadBean {

    private int code;
    private String msg;

}
