package app.common.api;

/** The server took the posted review. */
public class ReviewResult {
}
