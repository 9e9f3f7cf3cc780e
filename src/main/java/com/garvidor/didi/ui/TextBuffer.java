/*
 * Keeps the text as one String that each insert or delete replaces with a new concatenation. Edits
 * split the text around an index into a kept prefix and suffix, and insert also limits the total
 * length to a maximum.
 */
package com.garvidor.didi.ui;

/**
 * 输入文本缓存
 * 主要封装文本的插入，删除操作
 */
public class TextBuffer {

    /**
     * 存储文本
     */
    private String text = "";

    /**
     * 删除buffer中定位到start和end的内容
     *
     * @param range 定位信息，标示buffer中一段文本的位置
     */
    public void deleteRange(Range range) {
        String first = "";
        String last = "";

        // For "abcdef" with start 2 and end 4, first is "ab" and last is "ef", giving "abef"; a
        // start of 0 or less keeps no prefix.
        if (range.getStart() > 0 && range.getStart() <= text.length()) {

            first = text.substring(0, range.getStart());
        }

        // An end at or beyond the length, or negative, keeps no suffix.
        if (range.getEnd() >= 0 && range.getEnd() < text.length()) {
            last = text.substring(range.getEnd(), text.length());
        }

        text = first.concat(last);
    }

    /**
     * 往buffer中插入指定的内容
     *
     * @param content  待插入的内容
     * @param position 插入位置
     * @param max      可插入文本的最大长度
     * @return 实际插入的内容长度
     */
    public int insert(String content, int position, int max) {
        // Null or empty content leaves the text unchanged and reports 0 inserted.
        if (content == null || "".equals(content)) {
            return 0;
        }
        if (position < 0) {
            throw new IllegalArgumentException("Start position must be non-negative");
        }
        if (position > text.length()) {
            throw new IllegalArgumentException("Start position must be less than the actual text length");
        }

        int st = 0;
        int ed = 0;
        String x = content;

        if (position > 0) {
            ed = position;
        }

        String first = text.substring(st, ed);
        String last = "";
        // Inserting at the end (position equal to the length) leaves last empty, so the content is
        // appended.
        if (position >= 0 && position < text.length()) {
            last = text.substring(position, text.length());
        }

        int insertNum = content.length();
        // For text of length 8, content "abcd" and max 10, insertNum becomes 2 and only "ab" is
        // inserted.
        if (text.length() + content.length() > max) {
            insertNum = max - text.length();
            x = content.substring(0, insertNum);
        }

        text = first.concat(x).concat(last);

        return insertNum;
    }

    public String getText() {
        return this.text;
    }

    public int length() {
        return this.text.length();
    }

    public char charAt(int pos) {
        return this.text.charAt(pos);
    }
}
