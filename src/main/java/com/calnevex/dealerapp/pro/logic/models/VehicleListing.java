/*
 * A vehicle listing that adds make, model, trim, color, VIN, price, mileage and stock number to
 * the dealer data inherited from DealerLocation. Every added field is a string, price and mileage
 * included, so no numeric parsing or formatting happens here. Fields are filled either by the full
 * constructor or one setter at a time.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class VehicleListing extends DealerLocation
{
	/**
	 * Leaves every listing field null. The inherited fields get whatever the no-argument
	 * DealerLocation constructor gives them.
	 */
	public VehicleListing() {
		super();
	}

	private String make;
	private String model;
	private String trim;
	private String color;
	private String vin;
	private String price;
	private String mileage;
	private String stockNumber;

	/**
	 * The first five arguments go to DealerLocation and the rest fill this class. The parameter
	 * order differs from the field order: make comes after color, and modelName is stored in
	 * model. Positional callers must follow this signature, not the field list.
	 */
	public VehicleListing(String dealerName, String dealerCity,
			String dealerAddress, String dealerZip, long dealerRef,
			String modelName, String trim,
			String color, String make, String vin, String price,
			String mileage, String stockNumber) {
		super(dealerName, dealerCity, dealerAddress, dealerZip, dealerRef);
		this.make = make;
		this.model = modelName;
		this.trim = trim;
		this.color = color;
		this.vin = vin;
		this.price = price;
		this.mileage = mileage;
		this.stockNumber = stockNumber;
	}

	public final String getMake()
	{
		return this.make;
	}

	public final void setMake(final String make)
	{
		this.make = make;
	}

	public final String getModel()
	{
		return this.model;
	}

	public final void setModel(final String model)
	{
		this.model = model;
	}

	public final String getTrim()
	{
		return this.trim;
	}

	public final void setTrim(final String trim)
	{
		this.trim = trim;
	}

	public final String getColor()
	{
		return this.color;
	}

	public final void setColor(final String color)
	{
		this.color = color;
	}

	public final String getVin()
	{
		return this.vin;
	}

	public final void setVin(final String vin)
	{
		this.vin = vin;
	}

	public final String getPrice()
	{
		return this.price;
	}

	public final void setPrice(final String price)
	{
		this.price = price;
	}

	public final String getMileage()
	{
		return this.mileage;
	}

	public final void setMileage(final String mileage)
	{
		this.mileage = mileage;
	}

	public final String getStockNumber()
	{
		return this.stockNumber;
	}

	public final void setStockNumber(final String stockNumber)
	{
		this.stockNumber = stockNumber;
	}

}
