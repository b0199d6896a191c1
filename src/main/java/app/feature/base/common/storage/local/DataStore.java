package app.feature.base.common.storage.local;

public class DataStore {
}
