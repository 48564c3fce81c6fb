package com.dranetro.tiensindia.tianshi;

/**
 * The Buy Now page for a logged-in distributor: how a distributor orders.
 */
public class BuyUsDistributor extends BuyusCustomer {

	@Override
	int page() {
		return R.string.buy_distributor;
	}
}
