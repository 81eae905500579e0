package com.ixrofen.nails.beans;

/**
 * An entry of a menu, held by IndexedOnClickListener; nothing reads its members.
 */
public class MenuEntry {
}
