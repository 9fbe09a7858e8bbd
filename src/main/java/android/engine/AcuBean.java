/*
 * Holds a provider key, a request count, a hit count and a long timestamp through plain getters
 * and setters; nothing here changes the counters, so callers set every value.
 */
package android.engine;

public class AcuBean {
	String providerKey;
	int requestCounter;
	int hitCounter;
	long dateTime;

	public AcuBean() {

	}
	
	public String getProviderKey() {
		return providerKey;
	}
	
	public void setProviderKey(String aProviderKey) {
		providerKey = aProviderKey;
	}
	
	public int getRequestCounter() {
		return requestCounter;
	}
	
	public void setRequestCounter(int aReq) {
		requestCounter = aReq;
	}
	
	public int getHitCounter(){
		return hitCounter;
	}
	
	public void setHitCounter(int aHits) {
		hitCounter = aHits;
	}
	
	public long getDateTime() {
		return dateTime;
	}
	
	public void setDateTime(long aDate) {
		dateTime = aDate;
	}
	

}
