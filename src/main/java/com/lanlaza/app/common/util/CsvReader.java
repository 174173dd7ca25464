/*
 * Reads CSV text whose first record is a header, and gives access to the fields of the current row
 * by column title. The constructor reads the header through CsvRecordReader and maps each title to
 * its position. Each readRow call replaces the current row and counts it. readRow must return true
 * before a getter is used with a known column, because row starts out null.
 */
package com.lanlaza.app.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple csv reader for string-based csv files.
 * 
 * Note: You must have a header row of column names for this to work.
 */
public class CsvReader {
    
    
    private CsvRecordReader recordReader;
    private List<String> header;
    private Map<String,Integer> headerIndex;
    private List<String> row;
    
    private int rowNumber;
    
    public CsvReader(InputStream in) throws IOException {
        recordReader = new CsvRecordReader(in);
        readHeader();
    }
    
    private void readHeader() throws IOException {
        header = recordReader.readRecord();
        if (header == null)
            throw new IOException("CSV header row missing");
        headerIndex = new HashMap<String,Integer>();
        for (int i=0; i<header.size(); i++) {
            // If two header titles are equal, the later index wins, because put replaces the
            // earlier entry.
            headerIndex.put(header.get(i), i);
        }
        rowNumber = 0;
    }
    
    public boolean readRow() throws IOException {
        row = recordReader.readRecord();
        if (row != null)
            rowNumber++;
        return row != null;
            
    }
    
    public int getRowNumber() {
        return rowNumber;
    }

    private String nullValues[];
    
    public String getString(String columnTitle, String defaultValue) {
        Integer index = headerIndex.get(columnTitle);
        // Unknown titles and rows shorter than the header give the default; for example, a row of
        // 3 fields asked for index 3 returns defaultValue.
        if (index == null || index >= row.size())
            return defaultValue;
        // The value is trimmed before it is matched against the null markers, so a marker padded
        // with spaces still counts as missing.
        String s = row.get(index).trim();
        if (nullValues != null) {
            for (String nullValue : nullValues) {
                if (s.equals(nullValue))
                    return defaultValue;
            }
        }
        return s;
    }
    
    public int getInt(String columnTitle, int defaultValue) {
        Integer index = headerIndex.get(columnTitle);
        if (index == null || index >= row.size())
            return defaultValue;
        String s = row.get(index).trim();
        if (nullValues != null) {
            for (String nullValue : nullValues) {
                if (s.equals(nullValue))
                    return defaultValue;
            }
        }
        try {
            // Because the value was trimmed first, " 42 " parses to 42, while "4.2" or an empty
            // field gives defaultValue.
            return Integer.parseInt(s);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }
    
    public void close() throws IOException {
        recordReader.close();
    }
    
}
