package com.ixtefen.util.common;

/**
 * An item of a list that an ItemClassifier sorts into pending, processing and completed lists.
 */
public interface ListItem {
}
