/*
 * Builds the Spring context first, then fetches the Server bean from it and starts it, because
 * that bean exists only after the context is built.
 */
package com.valdanix.turtalk.das;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;

@VortexApplication
public class TruTalkDasApplication {
    

	public static void main(String[] args) {
	    ApplicationContext ctx = SpringApplication.run(TruTalkDasApplication.class, args);
        Server server = ctx.getBean(Server.class);
        server.start();
	}
	
}
