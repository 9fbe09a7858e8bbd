package com.fenririx.stagger;

/**
 * The type of NewsFeed's container field, which nothing sets; no one makes or lays out a
 * StagLayout, so it holds nothing.
 */
public class StagLayout {
}
