/*
 * Sends HTTP POST requests to a web service and returns the response body as a string. Every
 * public entry point first passes the address through toServer, so the saksitps.server system
 * property can redirect all traffic to another host. postJson goes through OkHttp and lets
 * IOException reach the caller. sendFormPost and postWithCredentials use URLConnection and pass
 * lowercase https addresses to postHttps, which calls useDefaultTrust before it connects. The
 * three URLConnection-based methods catch every exception and return null, and they join response
 * lines without line breaks.
 */
package com.galbevel.saksitps.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Content type for postJson bodies; the charset parameter makes OkHttp encode the string body
     * as UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Uses OkHttpClient to post a JSON payload, appending the API credentials to the uri.
     * 
     * @param uri target uri
     * @param postData JSON payload
     * @return response body
     * @throws IOException
     */
    public static String postJson(String uri, String postData)
            throws IOException {
        uri = toServer(uri);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, postData);
        AppUtils.log("[POST URI OkHttpClient] ... "+uri+" POST DATA: " + postData);
        // The credentials are appended after the log call, so they are not written to the log; the
        // leading & expects the address to already carry a query string.
        uri+= "&u=apiPST&p=" + InputValidator.API_KEY;
        Request request = new Request.Builder().url(uri).post(body).build();
        // A new client is built on each call, with 150-second connect and read timeouts, so a slow
        // server can block the calling thread that long in each phase.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(150, TimeUnit.SECONDS)
                .connectTimeout(150, TimeUnit.SECONDS).build();
        Response response = client.newCall(request).execute();
        // execute() does not throw on a non-2xx status, so an error body is returned like a normal
        // one.
        return response.body().string();
    }

    /**
     * With the system property saksitps.server set (e.g. http://127.0.0.1:8080), gives the address
     * on that server with the same path and query; unset, the address unchanged.
     */
    public static String toServer(String url) {
        String server = System.getProperty("saksitps.server");
        if (server == null || server.length() < 1) {
            return url;
        }
        // The pattern strips a leading scheme and host (everything before the first / or ?), so an
        // address ending in /v1/send?a=1 becomes the server value followed by /v1/send?a=1; an
        // address without a scheme is appended whole.
        return server + url.trim().replaceFirst("^[A-Za-z]+://[^/?]*", "");
    }

    public static void useDefaultTrust() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers and null trust managers make the context use the platform
            // defaults. The factory is set for the whole process, so every HttpsURLConnection
            // opened afterwards uses it.
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static String sendFormPost(String urlwebservice, String replytext) {
        urlwebservice = toServer(urlwebservice);
        StringBuilder sb = new StringBuilder();
        try {
        	// An address shorter than five characters throws here, and the catch below turns that
        	// into a null return.
        	String substr = urlwebservice.substring(0, 5);
        	AppUtils.log("url: "+substr);
        	AppUtils.log("push uri: "+urlwebservice);
        	// Only a lowercase https prefix goes to postHttps; any other scheme, including HTTPS
        	// in capitals, takes the URLConnection path below.
        	if(substr.trim().equals("https")){
        		AppUtils.log("enter this1111 https");
        		return postHttps(urlwebservice,replytext);
        	}
            URL url = new URL(urlwebservice.trim());
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length comes from the same default-charset bytes that are written below, so the
            // header matches the body.
            connection.addRequestProperty("Content-Length", Integer.toString(replytext.getBytes().length));
            OutputStream os = connection.getOutputStream();
            os.write(replytext.getBytes());
            os.close();
            // Get the server response
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Read Server Response
            String line;
            // readLine drops line terminators, so a multi-line response comes back as one joined
            // string.
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
            }
            reader.close();

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null tells the caller that the request failed
        return null;
    }
    
    public static String postWithCredentials(String urlwebservice, String reply) {
        urlwebservice = toServer(urlwebservice);
        StringBuilder sb = new StringBuilder();
        try {
        	String substr = urlwebservice.substring(0, 5);
        	AppUtils.log("url: "+substr);
        	AppUtils.log("push uri: "+urlwebservice);
        	// substring(0, 5) has already thrown for shorter addresses, so only an address of
        	// exactly five characters gets no credentials. They are added before the https branch,
        	// so both paths send them.
        	if(urlwebservice.length()>5) {
        		urlwebservice+= "&u="+"apiPST"+"&p="+InputValidator.API_KEY;
        	}
        	if(substr.trim().equals("https")){
        		AppUtils.log("enter this1111 https");
        		
        		return postHttps(urlwebservice,reply);
        	}
            URL url = new URL(urlwebservice.trim());
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            // Unlike sendFormPost, this path sets no Content-Type or Content-Length, so the
            // connection's defaults apply.
            OutputStream os = connection.getOutputStream();
            os.write(reply.getBytes());
            os.close();
            // Get the server response
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Read Server Response
            String line;
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
            }
            reader.close();

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null tells the caller that the request failed
        return null;
    }
    public static String postHttps(String url, String param) {
        url = toServer(url);
        StringBuilder sb = new StringBuilder();
        HttpsURLConnection httpsURLConnection = null;
        try {
        	AppUtils.log("getResponsePushHttpsgetResponsePushHttps11111111");
            // Runs on every call and replaces the process-wide default socket factory before this
            // connection is opened.
            useDefaultTrust();
			URL url1 = new URL(url);
			httpsURLConnection = (HttpsURLConnection) url1.openConnection();
			httpsURLConnection.setDoInput(true);
			httpsURLConnection.setDoOutput(true);
			httpsURLConnection.connect();
			
            OutputStream os = httpsURLConnection.getOutputStream();
            // The body is written as UTF-8 whatever the platform default charset is.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(param);
            writer.flush();
            writer.close();
            os.close();
            httpsURLConnection.connect();
            // getInputStream throws for an HTTP error status; like any other exception, it is
            // logged and the method returns null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
            	sb.append(line);
            }
            reader.close();
            return sb.toString();
			
        } catch (Exception e) { 
        	AppUtils.log("[getResponsePushHttps] Exception e: ");
            e.printStackTrace();
        } 
        // null tells the caller that the request failed
        return null;
	}
}
