package app.model;

public class AddressModel {
}
