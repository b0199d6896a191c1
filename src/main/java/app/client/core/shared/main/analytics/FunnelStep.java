package app.client.core.shared.main.analytics;

/** The steps of the ordering funnel. */
public enum FunnelStep {
    /**
     * Analytics logs the constant's name, so renaming it changes the log text.
     */
    FUNNEL_STEP_GIFT
}
