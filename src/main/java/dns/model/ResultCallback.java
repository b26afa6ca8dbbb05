/*
 * Holds the outcome of one HTTP exchange, filled through setters and read back through getters.
 * Fields start at zero or null until set, so a zero latency or response code may mean nothing was
 * recorded.
 */
package dns.model;

/** What HttpDnsClient.requestData got back: status, body, latency in ms and the server's Date. */
public class ResultCallback {
    private long latency;
    private int responseCode;
    private long date;
    private String body;

    public long getLatency() {
        return latency;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
