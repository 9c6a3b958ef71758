/*
 * Runs one poll tick: it refreshes the intervals from the poll mode, requests pushes if one is
 * due, then re-posts itself after pollInterval so the loop continues.
 */
package com.wj.yq.push;

class PollRunnable implements Runnable {

	final PushService service;

	PollRunnable(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.updatePollInterval(service.context);

		service.buildRequest();

		service.handler.removeCallbacksAndMessages(service.pollRunnable);
		service.handler.postDelayed(service.pollRunnable, service.pollInterval);
	}

}
