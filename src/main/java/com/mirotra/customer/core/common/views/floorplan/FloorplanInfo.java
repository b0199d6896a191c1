package com.mirotra.customer.core.common.views.floorplan;

public class FloorplanInfo {
}
