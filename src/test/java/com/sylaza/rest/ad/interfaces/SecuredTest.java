/*
 * Starts a Jersey application on the JDK HTTP server with an open GET method, a @Secured GET
 * method and a @Secured filter that rejects every request, then checks that only the marked method
 * answers 401.
 */
package com.sylaza.rest.ad.interfaces;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Response;

import com.sun.net.httpserver.HttpServer;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.Test;

public class SecuredTest {

	@Secured
	public static class DenyFilter implements ContainerRequestFilter {
		@Override
		public void filter(ContainerRequestContext context) {
			// Aborting ends the request before the resource method runs, so the 401 goes straight
			// to the client.
			context.abortWith(Response.status(401).build());
		}
	}

	@Path("/")
	public static class Resource {
		@GET
		public String open() {
			return "open";
		}

		@GET
		@Secured
		@Path("closed")
		public String closed() {
			return "closed";
		}
	}

	@Test
	public void filterRunsForMarkedMethodsOnly() throws Exception {
		// Port 0 lets the system choose a free port, and the real port is read back from the
		// server address.
		HttpServer server = JdkHttpServerFactory.createHttpServer(URI.create("http://127.0.0.1:0/"),
				new ResourceConfig(Resource.class, DenyFilter.class));
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			assertEquals(200, status(base));
			assertEquals(401, status(base + "closed"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	private static int status(String url) throws Exception {
		return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
	}
}
