/*
 * Stand-in for the HtmlBuilder of an outside library that no registry serves. MainActivity only
 * constructs it, so it holds nothing.
 */
package com.jaredrummler.android.util;

public class HtmlBuilder {
}
