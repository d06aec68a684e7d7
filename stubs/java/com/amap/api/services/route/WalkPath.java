/*
 * Stand-in for AMap's com.amap.api.services.route.WalkPath (AMap's search SDK needs its web
 * service): a walking path, its steps, its length in metres and its duration in seconds.
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps;
    private final float distance;
    private final long duration;

    WalkPath(List<WalkStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
