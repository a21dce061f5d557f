/*
 * Loading-capable model whose prefetch takes a token and does nothing.
 */
package com.ixtefen.model;

public class EmptyModel extends BaseLoadingModel{

    public void prefetch(String token) {
    }
}
