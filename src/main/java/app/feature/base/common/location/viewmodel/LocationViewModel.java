package app.feature.base.common.location.viewmodel;

public class LocationViewModel {
}
