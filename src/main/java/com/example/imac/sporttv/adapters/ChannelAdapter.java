/*
 * Declares an empty class with no fields or methods.
 */
package com.example.imac.sporttv.adapters;

public class ChannelAdapter {
}
