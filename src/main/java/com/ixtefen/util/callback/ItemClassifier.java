/*
 * Declares a single callback that receives three item lists, grouped as pending, processing and
 * completed cards.
 */
package com.ixtefen.util.callback;

import com.ixtefen.util.common.ListItem;

import java.util.List;

/**
 * Item分类回调
 */

public interface ItemClassifier {
    void classify(List<ListItem> pendingCards,
                  List<ListItem> processingCards,
                  List<ListItem> completedCards
    );
}
