// Stand-in for Play in-app review (store service): a granted review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
