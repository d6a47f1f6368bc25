package com.v.junk.bean.junkclean;

/** A group of junk files found by a scan. */
public class JunkGroup {
}
