/*
 * Orders items by uppercased pinyin, with names breaking ties.
 */
package com.galrono.firstp2p.util;

import com.galrono.firstp2p.vo.SortableItem;

import java.util.Comparator;

/**
 * 按拼音首字母排序，没有首字母的（归在 "#" 下）排在最前，同字母按名称排序。
 */
public class PinyinComparator implements Comparator<SortableItem> {

    @Override
    public int compare(SortableItem a, SortableItem b) {
        String pa = key(a.getFirstPY());
        String pb = key(b.getFirstPY());
        int c = pa.compareTo(pb);
        if (c != 0) {
            return c;
        }
        String na = a.getName() == null ? "" : a.getName();
        String nb = b.getName() == null ? "" : b.getName();
        // Equal keys fall back to plain String order of the names, with null names treated as
        // empty.
        return na.compareTo(nb);
    }

    private static String key(String py) {
        if (py == null || py.length() == 0) {
            return "#";
        }
        String k = py.toUpperCase();
        char c = k.charAt(0);
        // The whole uppercased string is the key when it starts with A to Z; anything else becomes
        // "#", which sorts before every letter because '#' has a lower char code.
        return c >= 'A' && c <= 'Z' ? k : "#";
    }
}
