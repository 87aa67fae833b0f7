package cn.evlarel.czcycx.base;

/**
 * Marks the views that presenters talk to.
 */
public interface Marker {
}
