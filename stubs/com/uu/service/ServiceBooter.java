// Stand-in for the uu service library's ServiceBooter (com.uu.service): a background part that the scheduler boots and stops.
package com.uu.service;

public interface ServiceBooter {

	void boot();

	void stop();
}
