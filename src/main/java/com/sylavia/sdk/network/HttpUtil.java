/*
 * Static helpers that each run one blocking HttpURLConnection request: a raw or form POST, a
 * multipart POST, and a GET returning either bytes or text. postForm URL-encodes a map into a body
 * and passes it to postBody. postBody may deflate that body, sends it, turns the status into a
 * result or an HttpException, and URL-decodes the text reply. Every method takes an id from the
 * shared synchronized counter, and the public debug flag decides whether the request and response
 * are logged under the HTTP tag. Each call opens its own connection and disconnects it in a
 * finally block, so calls share no connection state.
 */
package com.sylavia.sdk.network;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.Deflater;

public class HttpUtil {
	/**
	 * When true, URLs, POST bodies, multipart parameters and responses are written to the debug
	 * log; it is read on every call, so a change takes effect on the next request.
	 */
	public static boolean debug = false;
	public static int requestCount = 0;

	/**
	 * Post-increments under the class lock, so concurrent requests get distinct ids starting at 0;
	 * the id only tags debug log lines.
	 */
	private static synchronized int nextRequestId() {
		return requestCount++;
	}
	/**
	 * Returns the 2xx reply URL-decoded; a null body sends no payload and no content length.
	 */
	public static String postBody(String urlString, String body, boolean compress) throws HttpException, IOException {
		int rid = nextRequestId();
		if(debug == true) {
			Log.d("HTTP", "request(" + rid + "):" + urlString);
			Log.d("HTTP", "POST:" + body);
		}
		HttpURLConnection httpurlc = null;
		OutputStream os = null;
		InputStream is = null;
		
		String ret = null;

		try {
			URL url = new URL(urlString);
			// send request
			httpurlc = (HttpURLConnection) url.openConnection();
			httpurlc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

			byte[] buff = null;
			long len = 0;
			
			if(body != null) {
				byte[] bytes = body.getBytes("utf-8");
				// The compressed form is zlib-wrapped deflate. len counts only the bytes deflate
				// placed in buff, and exactly those are sent. buff exceeds zlib's worst-case size
				// (n + n/8 + n/64 + 11), so one call takes the whole body.
				if(compress == true) {
					Deflater compresser = new Deflater();
					// For an 800-byte body this allocates 800 + 100 + 64 = 964 bytes.
					buff = new byte[bytes.length + (bytes.length >> 3) + 64];
					compresser.setInput(bytes);
				    compresser.finish();
				    len = compresser.deflate(buff, 0, buff.length);
				    // end releases the native zlib memory at once instead of leaving it to
				    // finalization.
				    compresser.end();
				} else {
					buff = bytes;
					len = buff.length;
				}
				// The header has to be set before getOutputStream or connect, because request
				// properties can no longer change once the connection is open.
				httpurlc.setRequestProperty("content-length", "" + len);
			}
			
			httpurlc.setRequestMethod("POST");
			httpurlc.setDoOutput(true);
			httpurlc.setDoInput(true);
			if(buff != null) {
				// Opening the output stream connects implicitly, so the later connect call has no
				// further effect.
				os = httpurlc.getOutputStream();
				if(os != null) {
					os.write(buff, 0, (int) len);
					os.flush();
					// os is set to null after closing, so the finally block does not close it a
					// second time.
					os.close();
					os = null;
				}
			}
			
			httpurlc.connect();
			
			int responseCode = httpurlc.getResponseCode();
			if (responseCode >= 200 && responseCode < 300) {
				ret = readResponse(httpurlc);
			} else {
				if(debug == true)
					Log.d("HTTP", "response(" + rid + "): error " + responseCode);
				// Only 5xx reads the body, and it is carried in the HttpException message; 404
				// throws without it, and any other non-2xx status, such as 3xx or 403, falls
				// through and returns null.
				if(responseCode >= 500 && responseCode < 600) {
					String content = readResponse(httpurlc);
					throw new HttpException("服务器内部错误," + content);
				} else if(responseCode == 404) {
					throw new HttpException("404服务不存在");
				}
			}
		} finally {
			IoUtils.closeQuietly(os);
			IoUtils.closeQuietly(is);
			if(httpurlc != null) {
				httpurlc.disconnect();
			}
		}
		if(debug == true)
			Log.d("HTTP", "response(" + rid + "):" + ret);
		// URLDecoder turns '+' into a space and %XX into UTF-8 characters, so a reply containing a
		// literal '+' comes back altered, and a '%' without two hex digits makes decode throw
		// IllegalArgumentException.
		if(ret != null)
			ret = URLDecoder.decode(ret, "UTF-8");
		return ret;
	}
	
	/**
	 * Same as the three-argument form with compression off.
	 */
	public static String postForm(String urlString, Map params) throws HttpException, IOException {
		return postForm(urlString, params, false);
	}

	/**
	 * Keys are appended as given, while values pass through URLEncoder; for example, {q="a b&c"}
	 * becomes q=a+b%26c. Pairs follow the map's iteration order. A null or empty map yields an
	 * empty body rather than null, so postBody still sets a content length and opens the output
	 * stream.
	 */
	public static String postForm(String urlString, Map params, boolean compress) throws HttpException, IOException {
		String body = "";
		if(params != null && params.size() > 0) {
			StringBuilder query = new StringBuilder();
			Set entries = params.entrySet();
			for (Object entryObj : entries) {
				Entry entry = (Entry) entryObj;
				String name = (String) entry.getKey();
				Object value = entry.getValue();
				String valueStr;
				if(value instanceof String) {
					valueStr = (String) value;
				} else {
					// A null value throws NullPointerException here, so every map value must be
					// non-null.
					valueStr = value.toString();
				}
				valueStr = URLEncoder.encode(valueStr, "UTF-8");
				if(query.length() > 0) {
					query.append("&");
				}
				query.append(name).append("=").append(valueStr);
			}
			body = query.toString();
		}
		return postBody(urlString, body, compress);
	}
	
	/**
	 * Concatenates the lines with their terminators dropped, so "a\nb" comes back as "ab",
	 * decoding with the platform default charset; a status with no body stream yields an empty
	 * string.
	 */
	private static String readResponse(HttpURLConnection conn) throws IOException {
		BufferedReader reader = null;
		InputStreamReader is = null;
		try {
			StringBuilder sb = new StringBuilder();
			// An error status has its body on the error stream; getInputStream throws for it.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				return "";
			}
			is = new InputStreamReader(in);
			reader = new BufferedReader(is);
			String line = null;
			while((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} finally {
			IoUtils.closeQuietly(reader);
			IoUtils.closeQuietly(is);
		}
	}
	
	/**
	 * GETs the URL and returns the whole body as bytes only for status 200. Any other status
	 * returns null, and so does a malformed URL or an I/O failure, after its stack trace is
	 * printed.
	 */
	public static byte[] getBytes2(String urlString) {
	    HttpURLConnection httpurlc = null;
	    InputStream is = null;
	    ByteArrayOutputStream os = null;
	    int rid = nextRequestId();
	    if(debug == true)
	        Log.d("HTTP", "request(" + rid + "):" + urlString);
	    try {
	        URL url = new URL(urlString);
	        // send request
	        httpurlc = (HttpURLConnection) url.openConnection();
	        
	        httpurlc.setRequestMethod("GET");
	        httpurlc.setDoOutput(false);
	        httpurlc.setDoInput(true);
	        httpurlc.connect();

	        if (httpurlc.getResponseCode() == 200) {
	        	 os = new ByteArrayOutputStream();
	            is = httpurlc.getInputStream();
	            int bytesRead = 0;
	            // The body is copied in 4096-byte chunks into a growable in-memory buffer, so the
	            // full body must fit in memory.
	            byte[] buffer = new byte[4096];
	            while ((bytesRead = is.read(buffer)) > 0) {
	                os.write(buffer, 0, bytesRead);
	            }
	            byte[] ret = os.toByteArray();
	            if(debug == true)
	                Log.d("HTTP", "response(" + rid + "):" + ret.length + "bytes");
	            return ret;
	        } else {
	            return null;
	        }
	    } catch (MalformedURLException ex) {
	        ex.printStackTrace();
	    } catch (IOException ex) {
	        ex.printStackTrace();
	    } finally {
	        IoUtils.closeQuietly(os);
	        if(httpurlc != null) {
	            httpurlc.disconnect();
	        }
	        IoUtils.closeQuietly(is);
	    }
	    if(debug == true)
	        Log.d("HTTP", "response(" + rid + "): no response");
	    return null;
	}
       
   /**
    * Returns the body as one string, lines joined without separators, for status 200 and null
    * otherwise; unlike postBody, the result is not URL-decoded. The body is read before the status
    * is checked: for status 400 and above getInputStream throws, and the IOException handler turns
    * that into null.
    */
   public static String getText(String urlString) {
       HttpURLConnection httpurlc = null;
       String ret = null;
       BufferedReader is = null;
       
       int rid = nextRequestId();
       
       if(debug == true)
           Log.d("HTTP", "request(" + rid + "):" + urlString);

       try {
           URL url = new URL(urlString);
           // send request
           httpurlc = (HttpURLConnection) url.openConnection();
           
           httpurlc.setRequestMethod("GET");
           httpurlc.setDoOutput(false);
           httpurlc.setDoInput(true);
           httpurlc.connect();

               StringBuilder sb = new StringBuilder();
               is = new BufferedReader(new InputStreamReader(httpurlc.getInputStream()));
               String line = null;
               while((line = is.readLine()) != null) {
                   sb.append(line);
               }
               is.close();
               // A 2xx status other than 200 is read in full and then discarded here.
               if(httpurlc.getResponseCode() == 200) {
                   ret = sb.toString();
               } else {
                   ret = null;
               }
               
               httpurlc.disconnect();
       } catch (MalformedURLException ex) {
           ex.printStackTrace();
       } catch (IOException ex) {
           ex.printStackTrace();
       } finally {
           if(httpurlc != null) {
               httpurlc.disconnect();
           }
           IoUtils.closeQuietly(is);
       }
       if(debug == true)
           Log.d("HTTP", "response(" + rid + "):" + ret);
       return ret;
   }
   
   /**
    * Sends params as multipart/form-data and returns the 200 body URL-decoded, or null for any
    * other status. String, File and byte[] values each become one part. Files are streamed from
    * disk under a Content-Type that MimeUtil chooses from the file name, and any other value is
    * sent as its toString text. params must be non-null, and failures are logged in debug mode and
    * rethrown.
    */
   public static String postMultipart(String urlString, Map params) throws IOException {
       BufferedReader is = null;
       BufferedOutputStream os = null;
       HttpURLConnection httpurlc = null;
       
       String ret = null;
       
       int rid = nextRequestId();
       
       if(debug == true) {
           Log.d("HTTP", "request(" + rid + "):" + urlString);
           Log.d("HTTP", "param:");
           Set entries = params.entrySet();
           for (Object entryObj : entries) {
               Entry entry = (Entry) entryObj;
               String key = (String) entry.getKey();
               Object value = entry.getValue();
               if(value instanceof StringUtil) {
                   value = (String) value;
                   Log.d("HTTP", key + "=" + value);
               } else if(value instanceof File) {
                   value = (File) value;
                   Log.d("HTTP", key + "=" + ((File)value).getAbsolutePath() + "(file)");
               } else {
                   Log.d("HTTP", key + "=" + value.toString());
               }
           }
       }
       
       try {
           URL url = new URL(urlString);
           httpurlc = (HttpURLConnection) url.openConnection();
           httpurlc.setDoInput(true);
           httpurlc.setDoOutput(true);
           httpurlc.setUseCaches(false);
           httpurlc.setRequestMethod("POST");
           httpurlc.setRequestProperty("connection", "Keep-Alive");
           // The header carries the boundary itself; each part in the body opens with "--" plus
           // that boundary, and the stream ends with the same delimiter followed by "--".
           httpurlc.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + MULTIPART_FROM_DATA + MULTIPART_BOUNDARY);

           os = new BufferedOutputStream(httpurlc.getOutputStream());
           Set<Entry> entries = params.entrySet();
           for (Object entryObj : entries) {
               Entry entry = (Entry) entryObj;
               String key = (String) entry.getKey();
               Object value = entry.getValue();
               
               if(value instanceof String) {
                   value = (String) value;
                   os.write((MULTIPART_PREFIX + "\r\n" +
                           "Content-Disposition: form-data; name=\"" + key + "\"\r\n" +
                           "\r\n").getBytes("UTF-8"));
                   os.write(((String)value).getBytes("UTF-8"));
               } else if(value instanceof File) {
                   FileInputStream fis = null;
                   File file = (File) value;
                   os.write((MULTIPART_PREFIX + "\r\n" +
                           "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"\r\n" +
                           "Content-Type: " + MimeUtil.getMimeType(file.getName()) + "\r\n" +
                           "\r\n").getBytes("UTF-8"));
                   // The file stream is closed in its own finally, so a read failure does not
                   // leave it open while the outer handler rethrows.
                   try {
                       fis = new FileInputStream((File)value);
                       int length = -1;
                       byte[] buffer = new byte[4096];
                       while ((length = fis.read(buffer)) != -1) {
                           os.write(buffer, 0, length);
                       }
                   } finally {
                       if (fis != null) {
                           try {
                               fis.close();
                           } catch (IOException e) {
                           }
                       }
                   }
               } else if(value instanceof byte[]) {
                   byte[] bytes = (byte[]) value;
                   os.write((MULTIPART_PREFIX + "\r\n" +
                           "Content-Disposition: form-data; name=\"" + key + "\"\r\n" +
                           "\r\n").getBytes("UTF-8"));
                   os.write(bytes);
               } else {
                   os.write((MULTIPART_PREFIX + "\r\n" +
                           "Content-Disposition: form-data; name=\"" + key + "\"\r\n" +
                           "\r\n").getBytes("UTF-8"));
                   os.write((value.toString()).getBytes("UTF-8"));                  
               }
               // The CRLF after each part's content separates it from the next delimiter line;
               // multipart parsing needs a line break before every delimiter.
               os.write("\r\n".getBytes("UTF-8"));
           }
           os.write((MULTIPART_PREFIX + "--").getBytes("UTF-8"));// 结束
           // Flushing pushes the buffered parts to the connection before getInputStream sends the
           // request and waits for the reply.
           os.flush();
           
           StringBuilder sb = new StringBuilder();
           is = new BufferedReader(new InputStreamReader(httpurlc.getInputStream()));
           String line = null;
           while((line = is.readLine()) != null) {
               sb.append(line);
           }

           if(httpurlc.getResponseCode() == 200) {
               ret = sb.toString();
           }
       } catch (Exception ex) {
           if(debug == true)
               Log.d("HTTP", "response(" + rid + "): error => " + ex.getMessage());
           // Rethrowing a caught Exception compiles under throws IOException, because only
           // IOException and unchecked exceptions can reach this handler.
           throw ex;
       } finally {
           IoUtils.closeQuietly(os);
           IoUtils.closeQuietly(is);
           if (httpurlc != null) {
               httpurlc.disconnect();
           }
       }
       if(debug == true)
           Log.d("HTTP", "response(" + rid + "):" + ret);
       if(ret != null)
           ret = URLDecoder.decode(ret, "UTF-8");
       return ret;
   }
   
   /**
    * Joined, the first two constants form the boundary string; MULTIPART_PREFIX adds the leading
    * "--" that opens each part.
    */
   private static final String MULTIPART_FROM_DATA = "---------------------------";    
   private static final String MULTIPART_BOUNDARY = "265001916915724";  
   private static final String MULTIPART_PREFIX = "--" + MULTIPART_FROM_DATA + MULTIPART_BOUNDARY;
}
