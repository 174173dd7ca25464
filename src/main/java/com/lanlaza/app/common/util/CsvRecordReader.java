/*
 * Splits text, decoded from a byte stream with the platform default charset, into CSV records, one
 * per readRecord call, reading one char at a time. lastChar and quoteChar carry over between
 * calls. Once input ends, every later call returns null.
 */
package com.lanlaza.app.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class CsvRecordReader {

    /**
     * Initial capacity for each record's list; it is raised to the widest record seen.
     */
    private int expectedColumns = 16;
    private Reader reader;


    public CsvRecordReader(InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in));
    }
    
    private boolean eof = false;
    private int lastChar = 0;
    private int quoteChar = 0;
    
    public List<String> readRecord() throws IOException {

        if (eof) {
            return null;
        }
        
        List<String> result = new ArrayList<String>(expectedColumns);
        StringBuilder sb = new StringBuilder();

        // If input ends before any character is read, the result is null, so a trailing line end
        // adds no record; a blank line in the middle of the file still gives one empty field.
        boolean wasEmpty = true;
        
        for (;;) {
            int ch = reader.read();
            if (ch < 0) {
                eof = true;
                if (wasEmpty) {
                    return null;
                }
                break;
            }
            // The \n of a CRLF pair is dropped, even when it arrives at the start of the next
            // call.
            if (ch == '\n' && lastChar=='\r') {
                lastChar = ch;
                continue; // Windows line end
            }
            if (ch == '\r' || ch == '\n') {
                lastChar = ch;
                if (quoteChar == 0)
                    break;
                // Inside quotes, a CR or LF becomes \n in the field instead of ending the record.
                sb.append('\n');
                continue;
            }
            if (quoteChar != 0) {
                if (ch == quoteChar) {
                    quoteChar = 0;
                } else {
                    sb.append((char)ch);
                }
            } else {
                if (ch == '"') {
                    quoteChar = ch;
                    // A quote right after a closing quote, as in "a""b", adds a literal quote,
                    // which gives a"b.
                    if (lastChar == quoteChar) {
                        sb.append((char)ch);
                    }
                } else if (ch==',') {
                    result.add(sb.toString());
                    sb.setLength(0);
                } else {
                    sb.append((char)ch);
                }
            }
            lastChar = ch;
            wasEmpty = false;
        }
        result.add(sb.toString());
        if (result.size() > expectedColumns)
            expectedColumns = result.size();
        return result;
    }

    public void close() throws IOException {
        reader.close();
    }
    
}
