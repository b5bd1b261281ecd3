/*
 * Callback interface that delivers a single String result to its implementer.
 */
package com.belvodex.nepalistatusandquotes.Ads;

public interface MyListener {
    public void callback(String result);
}
