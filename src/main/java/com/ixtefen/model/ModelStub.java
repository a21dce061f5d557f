/*
 * Declares an empty public class with no members or behavior.
 */
package com.ixtefen.model;

public class ModelStub {}
