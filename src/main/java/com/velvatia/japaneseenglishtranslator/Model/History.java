/*
 * Mutable record of one translation history row: an id matched against the table's Id column when
 * deleting, plus input and output text. HistoryActivity builds these from cursor columns, and
 * ListHistoryAdapter displays them.
 */
package com.velvatia.japaneseenglishtranslator.Model;

public class History {
    private Integer id;
    private String TextIn;
    private String TextOut;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTextIn() {
        return TextIn;
    }

    public void setTextIn(String textIn) {
        TextIn = textIn;
    }

    public String getTextOut() {
        return TextOut;
    }

    public void setTextOut(String textOut) {
        TextOut = textOut;
    }

    public History(Integer id, String textIn, String textOut) {
        this.id = id;
        TextIn = textIn;
        TextOut = textOut;
    }
}
