/*
 * Empty marker interface in the tag view package that declares no methods for implementers.
 */
package com.dorronor.waimaibiz.tagview;

public interface TagListener {
}
