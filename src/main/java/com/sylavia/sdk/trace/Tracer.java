package com.sylavia.sdk.trace;

/**
 * Names the steps of one job: each logger logs as "<job>.<step>" under the job's tag.
 */
public class Tracer {
	private final String name;

	public Tracer(String name) {
		this.name = name;
	}

	/**
	 * A started logger for the step.
	 */
	public Logger begin(String step) {
		return getLogger(step, true);
	}

	public Logger getLogger(String step, boolean start) {
		Logger logger = new Logger(name + "." + step, name);
		if (start) {
			logger.start();
		}
		return logger;
	}
}
