/*
 * Plain mutable holder pairing a text with start and end positions.
 */
package com.velvatia.japaneseenglishtranslator.Model;

public class CandidateTag {
    public int start;
    public int end;
    public String text;
}
