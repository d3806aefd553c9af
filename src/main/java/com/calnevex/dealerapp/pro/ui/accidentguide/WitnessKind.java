package com.calnevex.dealerapp.pro.ui.accidentguide;

// The kinds of record the accident guide's form and lists handle (from the "witnessType" extra)
final class WitnessKind {
	static final int WITNESS = 0;
	static final int OTHER_DRIVER = 1;
	static final int POLICE_OFFICER = 2;
	static final int AMBULANCE = 3;
	static final int FIRE_DEPT = 4;

	private WitnessKind() {
	}
}
