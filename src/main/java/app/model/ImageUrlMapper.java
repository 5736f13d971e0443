/*
 * Maps a SmartFlowConfig to a PNG image URL for an Interest: baseUrl, then imageId, then a width
 * query, so size 200 ends in "?encoding=png&width=200".
 */
package app.model;

import smartflow.SmartFlowConfig;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUrlMapper<T, R> implements Function {

    public final int size;
    public final Interest config;

    public ImageUrlMapper(Interest interest, int size) {
        this.config = interest;
        this.size = size;
    }

    @Override
    public Object apply(Object obj) {
        // Any other input type fails this cast with ClassCastException before the null check runs.
        SmartFlowConfig smartFlowConfig = (SmartFlowConfig) obj;
        Intrinsics.checkNotNullParameter(smartFlowConfig, "smartFlowConfig");
        return smartFlowConfig.baseUrl + this.config.imageId + "?encoding=png&width=" + this.size;
    }
}
