/*
 * A BaseModel2 subclass whose only method, prefetch, ignores its token and does nothing.
 */
package com.ixtefen.model;

public class EmptyModel extends BaseModel2{

    public void prefetch(String token) {
    }
}
