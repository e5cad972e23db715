package com.telmeno.core.debugtools.model.subitem;

/**
 * One choice of a "change" item: the title shown in the choice list and the value it stands for.
 */
public interface ExpandItem<T> {
    String showTitle();

    T data();
}
