/*
 * Parses a JSON ad response and stores the results in the object returned by
 * AdsEntity.getInstance(). parseJson reads the html, NetworkID and AcuDetail strings and splits
 * values that hold several slots on the ~#~ separator. It passes each html and network piece
 * through AdsWebService.decode and assigns the results to header, footer and extra slots.
 * AcuDetail pieces are #-separated fields that become a value, a link, an id and a maximum; when
 * several pieces arrive, a static counter that alternates between 1 and 2 across calls picks one
 * of them. Null input or a JSONException clears the network, link and id fields instead, and
 * getDummyResponse returns fixed sample responses in the same format.
 */
package android.engine;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance has its own AdsWebService and result list. The two static counters are shared by
 * every instance, so the AcuDetail choice and the 1-to-5 cycle advance with each parseJson call on
 * any instance.
 */
public class BannerJsonParser {
	/**
	 * These strings and arrays hold the raw values and split pieces from the latest parse. Each is
	 * overwritten only when its step runs, so an array can still hold pieces from an earlier call
	 * after a response without the separator.
	 */
	String htmlResponse = null;
	String networkId = null;
	String acuResponse = null;
	String[] response = null;
	String[] adsId = null;
	String[] acuDetail=null;
	/**
	 * Fixed sample text with two html pieces joined by ~#~ and a NetworkID field but no AcuDetail
	 * key; passed to parseJson, the AcuDetail getString call would throw and the catch branch
	 * would run.
	 */
	String dummy=" {\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fmaps1.acme.example%2FsetAndroidHeader.php%3Ft_link%3Dhttp%3A%2F%2Fc.w.inmobi.com%2Fc.asm%2FB%2Ft%2Fdkmbwnbod1%2F10bc%2F5%2Fb%2F9s%2Fu%2F0%2F0%2F1%2FeyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ%7E%7E%2Ff8291491-0140-1000-f46a-402722990041%2F0%2F0%2F6%2F1%2F0%2Fx%2F3133614%2F1%2Fa310b5e6%22+target%3D%22_top%22+style%3D%22text-decoration%3Anone%3B%22%3E+%3Cimg+border%3D%220%22+src%3D%22http%3A%2F%2Fmaps1.acme.example%2Facme_ads%2Fpab%2FAndroid%2Fm_test.jpg%22+alt%3D%22%22+height%3D%2236%22+width%3D%22216%22%2F%3E+%3C%2Fa%3E+%3Cstyle%3Ebody%7Bmargin%3A0%7D%3C%2Fstyle%3E+%3Cimg+src%3D%22http%3A%2F%2Fet.w.inmobi.com%2Fc.asm%2FB%2Ft%2Fdkmbwnbod1%2F10bc%2F5%2Fb%2F9s%2Fu%2F0%2F0%2F1%2FeyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ%7E%7E%2Ff8291491-0140-1000-f46a-402722990041%2F0%2F0%2F6%2F0%2F0%2Fx%2F3133614%2F1%2F256bbc00%3Fm%3D18%22+width%3D%221%22+height%3D%221%22+style%3D%22display%3Anone%3B%22+%2F%3E~#~%3Ca+href%3D%22http%3A%2F%2Fmaps1.acme.example%2FsetAndroidHeader.php%3Ft_link%3Dhttp%3A%2F%2Fc.w.inmobi.com%2Fc.asm%2FB%2Ft%2Fdkmbwnbod1%2F10bc%2F5%2Fb%2F9s%2Fu%2F0%2F0%2F1%2FeyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ%7E%7E%2Ff8291491-0140-1000-f46a-402722990041%2F0%2F0%2F6%2F1%2F0%2Fx%2F3133614%2F1%2Fa310b5e6%22+target%3D%22_top%22+style%3D%22text-decoration%3Anone%3B%22%3E+%3Cimg+border%3D%220%22+src%3D%22http%3A%2F%2Fmaps1.acme.example%2Facme_ads%2Fpab%2FAndroid%2Fm_test.jpg%22+alt%3D%22%22+height%3D%2236%22+width%3D%22216%22%2F%3E+%3C%2Fa%3E+%3Cstyle%3Ebody%7Bmargin%3A0%7D%3C%2Fstyle%3E+%3Cimg+src%3D%22http%3A%2F%2Fet.w.inmobi.com%2Fc.asm%2FB%2Ft%2Fdkmbwnbod1%2F10bc%2F5%2Fb%2F9s%2Fu%2F0%2F0%2F1%2FeyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ%7E%7E%2Ff8291491-0140-1000-f46a-402722990041%2F0%2F0%2F6%2F0%2F0%2Fx%2F3133614%2F1%2F256bbc00%3Fm%3D18%22+width%3D%221%22+height%3D%221%22+style%3D%22display%3Anone%3B%22+%2F%3E\",\"NetworkID\":\"9999Acme\"}\":\"9999Acme\"}";
	
	/**
	 * A complete HTML page whose head script calls showToast on a JavaScript object named Android
	 * as soon as the page loads.
	 */
	String customHtml1="<html><head><script type=\"text/javascript\"> Android.showToast(\"This is a message from first html\"); </script></head><body><a href=\"http://c.w.inmobi.com/c.asm/B/t/3200/y42/5/2m/ba/u/0/0/1/eyJVTTUiOiI1M2NiNjM5OTg3ZWM3NzEwYzE5OWM3NmY3ZjY3NTZjMiIsIlVJRCI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMiLCJVRElEIjoiNTNjYjYzOTk4N2VjNzcxMGMxOTljNzZmN2Y2NzU2YzIiLCJPMSI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMifQ~~/43124484-0140-1000-c741-3f5922e000c4/0/0/6/1/0/x/3182152/1/5f8c7713\" target=\"_top\" style=\"text-decoration:none;\"> <img border=\"0\" src=\"http://r.edge.inmobicdn.net/FileData/440fd081-237f-48dd-8f2f-37298dff30da4.jpg\" alt=\"\" height=\"50\" width=\"300\"/> </a> <style>body{margin:0}</style> <img src=\"http://et.w.inmobi.com/c.asm/B/t/3200/y42/5/2m/ba/u/0/0/1/eyJVTTUiOiI1M2NiNjM5OTg3ZWM3NzEwYzE5OWM3NmY3ZjY3NTZjMiIsIlVJRCI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMiLCJVRElEIjoiNTNjYjYzOTk4N2VjNzcxMGMxOTljNzZmN2Y2NzU2YzIiLCJPMSI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMifQ~~/43124484-0140-1000-c741-3f5922e000c4/0/0/6/0/0/x/3182152/1/86796c74?m=18\" width=\"1\" height=\"1\" style=\"display:none;\" /> <iframe src=\"http://r.edge.inmobicdn.net/FileData/blueKai.html?id=68f01f1d-2a14-467d-bcde-21bf599e5356\" width=\"1\" height=\"0\" seamless=\"seamless\" style=\"display:none;\"/></body></html>";
	/**
	 * A second page with the same structure, which calls showToast with a different message.
	 */
	String customHtml2="<html><head><script type=\"text/javascript\"> Android.showToast(\"This is a message from second html\"); </script></head><body><a href=\"http://maps1.acme.example/setAndroidHeader.php?t_link=http://c.w.inmobi.com/c.asm/B/t/dkmbwnbod1/10bc/5/b/9s/u/0/0/1/eyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ~~/f8291491-0140-1000-f46a-402722990041/0/0/6/1/0/x/3133614/1/a310b5e6\" target=\"_top\" style=\"text-decoration:none;\"> <img border=\"0\" src=\"http://maps1.acme.example/acme_ads/pab/Android/m_test.jpg\" alt=\"\" height=\"36\" width=\"216\"/> </a> <style>body{margin:0}</style> <img src=\"http://et.w.inmobi.com/c.asm/B/t/dkmbwnbod1/10bc/5/b/9s/u/0/0/1/eyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ~~/f8291491-0140-1000-f46a-402722990041/0/0/6/0/0/x/3133614/1/256bbc00?m=18\" width=\"1\" height=\"1\" style=\"display:none;\" /></body></html>";
	/**
	 * Both pages joined with the same ~#~ separator that parseJson splits the html field on.
	 */
	String test=customHtml1+"~#~"+customHtml2;
	
	/**
	 * Every html piece and every network id passes through this object's decode before it is
	 * stored. AcuDetail fields are never decoded.
	 */
	AdsWebService adsWebService = new AdsWebService(); 
	/**
	 * The same list object is reused for every call. It is cleared at the start of each call with
	 * non-null data, then filled and handed to the entity.
	 */
	ArrayList<String> adsResponse = new ArrayList<String>();
	AdsEntity adsEntity = AdsEntity.getInstance();
	/**
	 * acuValue, acuLink, acuAdsId and acuMax keep their values between calls. A response that
	 * omits a field, or picks an NA or blank AcuDetail piece, leaves the earlier value in place
	 * and passes it on to the entity again.
	 */
	int acuValue=0;
	/**
	 * Cycles through 1 to 5, one step per parseJson call.
	 */
	static int counter = 0;
	/**
	 * Always 1 or 2 after a call that reaches the acu step, so it selects AcuDetail piece 0 or
	 * piece 1.
	 */
	static int acuRandCounter = 1;
	String acuLink,acuAdsId;
	int acuMax;
	
	/**
	 * Fills the entity from one response string in this order: raw string, AcuDetail fields, html
	 * slots, network id slots, then the list and acu values. Any missing key throws JSONException
	 * in the first few steps, before any slot is written, and the catch branch then clears the
	 * network and link fields. Header and footer html and acuValue and acuMax are not touched on
	 * that path.
	 */
	@SuppressWarnings("static-access")
	void parseJson(String jsonData) {
		try {
			// The increment happens before the null check, so null and failing inputs also advance
			// the cycle. After the fifth call it wraps back to 1.
			counter++;
			if(counter>5)
				counter=1;
			
			if(jsonData!=null){
				
				// Clearing first keeps the previous response's pieces out of this call's list.
				if(adsResponse!=null)
					adsResponse.clear();			

				// The raw string is stored before parsing, so the entity keeps it even when
				// parsing then fails.
				adsEntity.setCompleteResponse(jsonData);				
				JSONObject mainObject = new JSONObject(jsonData); //Parsing through JSONObject class
				// getString throws JSONException when a key is absent, so html, NetworkID and
				// AcuDetail are all required for the parse to go on.
				htmlResponse=mainObject.getString("html").trim();
				networkId=mainObject.getString("NetworkID").trim();
				acuResponse = mainObject.getString("AcuDetail").trim();
				// An empty AcuDetail skips the whole acu step, which also leaves acuRandCounter
				// where it was.
				if(acuResponse!=null && !acuResponse.equals("")){
					if(acuResponse.contains("~#~")){
						// For example, "30#a#B~#~40##C" splits into "30#a#B" and "40##C". With
						// acuRandCounter 1 the first is used (acuValue 30, acuLink "a", acuAdsId
						// "B"); on the next call, with the counter at 2, the second gives acuValue
						// 40, acuLink "" and acuAdsId "C".
						acuDetail = acuResponse.split("~#~");
						for (int i = 0; i < acuDetail.length; i++) {							
							// A single piece can come out here, since split drops trailing empty
							// strings ("30#a#B~#~" yields one piece). The counter is then forced
							// to 1 so that piece 0 is still matched.
							if(acuDetail.length<2)
								acuRandCounter=1;
							// Only the piece at index acuRandCounter-1 is taken. If that piece is
							// null, "NA" or blank, nothing is assigned and the loop goes on
							// without a match, so earlier acu values stay.
							if(acuRandCounter==(i+1) && acuDetail[i]!=null && !acuDetail[i].equalsIgnoreCase("NA") && !acuDetail[i].trim().equalsIgnoreCase("") ){
								// Field layout within a piece is value#link#id#max. Missing
								// trailing fields leave the matching instance fields unchanged.
								String data[] = acuDetail[i].split("#");
								// An empty or "NA" first field keeps the previous acuValue instead
								// of parsing it.
								if(data.length>0 && !data[0].equalsIgnoreCase("") && !data[0].equalsIgnoreCase("NA"))
									acuValue =Integer.parseInt(data[0]);
								if(data.length>1)
									acuLink =data[1].trim();						
								if(data.length>2)
									acuAdsId=data[2].trim();
								// acuMax is set only when a fourth field exists and is neither
								// empty nor "NA"; its text is trimmed before parsing.
								if(data.length>3)
									if(!data[3].equalsIgnoreCase("") && !data[3].equalsIgnoreCase("NA"))
									acuMax=Integer.parseInt(data[3].trim());
								// The loop stops after the first matching piece, so at most one
								// piece is applied per call.
								break; 
							}
						}
	
					}
					else{
						// Without the separator, the whole AcuDetail string is one piece, parsed
						// by the same field rules and with no counter-based choice.
						if(acuResponse!=null && !acuResponse.equalsIgnoreCase("NA") && !acuResponse.trim().equalsIgnoreCase("")){
							String data[] =acuResponse.split("#");
							if(data.length>0 && !data[0].equalsIgnoreCase("") && !data[0].equalsIgnoreCase("NA"))
								acuValue =Integer.parseInt(data[0]);
							if(data.length>1)
								acuLink =data[1].trim();
							if(data.length>2)
								acuAdsId=data[2].trim();
							if(data.length>3)
								if(!data[3].equalsIgnoreCase("") && !data[3].equalsIgnoreCase("NA"))
								acuMax=Integer.parseInt(data[3].trim());
						}
					}
					// The counter advances after any non-empty AcuDetail, including the
					// single-piece case, giving the sequence 1, 2, 1, 2 across calls.
					acuRandCounter++;
					if(acuRandCounter>2)
						acuRandCounter=1;
				}
				// Multi-slot html is split on ~#~, and each piece's position decides which entity
				// slot it fills.
				if(htmlResponse.contains("~#~")){
					response = htmlResponse.split("~#~");					
					for (int i = 0; i < response.length; i++) {
						// Each piece is trimmed, decoded and wrapped in a body element with a
						// transparent background and zero margin and padding before it reaches a
						// slot.
						String val=adsWebService.decode(response[i].trim());
						val="<body align='center' style=\"background-color:transparent; margin : 0;padding : 0\">" + val ;
						val+="</body>";
						// Index 0 goes to header, 1 to footer, and 2 to 4 to the third, fourth and
						// fifth slots. Pieces past index 4 fill no slot.
						switch(i){
							case 0: 
									adsEntity.setHeaderResponse(val);
									System.out.println("Html Header complete Response Decoded: "+val);
									break;
							case 1: adsEntity.setFooterResponse(val);
									System.out.println("Html Footer complete Response Decoded: "+val);									
									break;
							case 2: adsEntity.setThirdAdsResponse(val);
									break;
							case 3: adsEntity.setFourthAdsResponse(val);
									break;
							case 4: adsEntity.setFifthAdsResponse(val);
									break;
						}						
					}
					// The list receives every piece, including those past index 4. Here each piece
					// is decoded without trimming and without the body wrapper, so list entries
					// differ from the slot values.
					for (String adsResp : response) {
						adsResponse.add(adsWebService.decode(adsResp));
					}
				}
				else{
					// A single html piece is decoded but not wrapped, and the same value fills
					// both header and footer. The list stays empty in this case.
					String val=adsWebService.decode(htmlResponse);
					adsEntity.setHeaderResponse(val);
					adsEntity.setFooterResponse(val);
				}
				
				// Network ids follow the same split and index-to-slot mapping as the html pieces.
				if(networkId.contains("~#~")){
					adsId =networkId.split("~#~");
					for (int i = 0; i < adsId.length; i++) {
						String val = adsWebService.decode(adsId[i].trim());
						System.out.println("Network Id="+val);
						switch(i){
							case 0: 
									adsEntity.setHeaderAdsId(val);
									break;
							case 1: adsEntity.setFooterAdsId(val);
									break;
							case 2: adsEntity.setThirdAdsId(val);
									break;
							case 3: adsEntity.setFourthAdsId(val);
									break;
							case 4: adsEntity.setFifthAdsId(val);
									break;
						}
					}
				}
				else{
					// A single network id is decoded and used for both header and footer.
					String val = adsWebService.decode(networkId);
					adsEntity.setHeaderAdsId(val);
					adsEntity.setFooterAdsId(val);
				}
				
				// The entity gets this call's list, the raw undecoded NetworkID string and the
				// current acu fields, including any values kept from earlier calls.
				adsEntity.setAdsResponse(adsResponse);
				adsEntity.setNetworkId(networkId);
				adsEntity.setAcuValue(acuValue);
				adsEntity.setAcuLink(acuLink);
				adsEntity.setAcuAdsId(acuAdsId);
				adsEntity.setAcuMax(acuMax);
			}
			else{				
				// Null input clears the list, network id, link and id fields and sets the header
				// and footer ids to empty strings. It leaves the html slots, acuValue and acuMax
				// as they were.
				adsEntity.setAdsResponse(null);
				adsEntity.setNetworkId(null);
				adsEntity.setAcuLink(null);
				adsEntity.setAcuAdsId(null);
				adsEntity.setHeaderAdsId("");
				adsEntity.setFooterAdsId("");
			}
			
		} catch (JSONException errorCatched) {
			// Same clearing as for null input. The complete response was already stored at the
			// start, so it survives the failure.
			errorCatched.printStackTrace();
			adsEntity.setAdsResponse(null);
			adsEntity.setNetworkId(null);
			adsEntity.setAcuLink(null);
			adsEntity.setAcuAdsId(null);
			adsEntity.setHeaderAdsId("");
			adsEntity.setFooterAdsId("");
			
			System.err.println("Error is: "+errorCatched.getMessage());
		}
	}
	
	/**
	 * Returns one of six fixed sample responses. Each sample has two html pieces and two NetworkID
	 * and AcuDetail pieces joined by ~#~, so it exercises the multi-slot paths of parseJson.
	 */
	private String getDummyResponse(int number){
		String dummyResponse=null;
		switch (number){
		case 1:
			// Both AcuDetail pieces here carry a value, a link and an id but no fourth field, so
			// acuMax would keep its earlier value.
			dummyResponse="{\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D3602961710715156473%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D3602961710715156473%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D7623256861017725080%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D7623256861017725080%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30#http://www.google.com#BBBB~#~30#http://www.google.com#BBBB\"}";
			break;
		case 2:
			// The second AcuDetail piece has an empty link field, so picking it would set acuLink
			// to an empty string.
			dummyResponse="{\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D6641109750449361809%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336893%2Fmg-ad-300x50-3-320x50.gif%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D6641109750449361809%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D4505200960302796805%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D4505200960302796805%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30#http://www.google.com#CCCC~#~30##CCCC\"}";
			break;
		case 3:
			dummyResponse=" {\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D5599794871627689716%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F337287%2F320x52-320x50.gif%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D5599794871627689716%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D1357305305961181795%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D1357305305961181795%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30#http://www.acme.example#DDDD~#~30#http://www.acme.example#DDDD\"}";
			break;
		case 4:
			// The AcuDetail link fields here are stored in escaped form, and because parseJson
			// does not decode acu fields, acuLink would keep that form.
			dummyResponse = "{\"html\":\"%3Ca+href+%3D+%22http%3A%2F%2Fck.zestadz.com%2Fapphandler%2Fnotify%2F0.2.0%2Fs2s%2Fclick%2F336730%2F49310%2F203.0.113.62%2FMozillaKM_UA5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuildKM_UAGINGERBREAD%2529%2BAppleWebKitKM_UA533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersionKM_UA4.0%2BMobile%2BSafariKM_UA533.1%2F94ba1069e726f239%2FAndroid%2BId%2FbWFuYWdlZCRLTTE5MjE2ODExNCRLTTQ5MzEwJEtNMzM2NzMwJEtNOTYyNiRLTTE2ODAyJEtNMzIweDUwJEtNMzczMDIxNDcxNzY3NDQwOQ%3D%3D%2F1385032989%2F0%22%3E%3Cimg+src+%3D+%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22%3E%3Cimg+src+%3D+%22http%3A%2F%2Fmaps1test.acme.example%2FV4%2Fpab%2FAndroid%2F_blank.png%22%3E%3C%2Fa%3E~#~%3Ca+href+%3D+%22http%3A%2F%2Fck.zestadz.com%2Fapphandler%2Fnotify%2F0.2.0%2Fs2s%2Fclick%2F336730%2F49310%2F203.0.113.62%2FMozillaKM_UA5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuildKM_UAGINGERBREAD%2529%2BAppleWebKitKM_UA533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersionKM_UA4.0%2BMobile%2BSafariKM_UA533.1%2F94ba1069e726f239%2FAndroid%2BId%2FbWFuYWdlZCRLTTE5MjE2ODExNCRLTTQ5MzEwJEtNMzM2NzMwJEtNOTYyNiRLTTE2ODAyJEtNMzIweDUwJEtNMzczMDIxNTQwNzg3NTI2NQ%3D%3D%2F1385032990%2F0%22%3E%3Cimg+src+%3D+%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22%3E%3Cimg+src+%3D+%22http%3A%2F%2Fmaps1test.acme.example%2FV4%2Fpab%2FAndroid%2F_blank.png%22%3E%3C%2Fa%3E\",\"NetworkID\":\"9Komli~#~9Komli\",\"AcuDetail\":\"40#http%3A%2F%2Fck.zestadz.com%2Fapphandler%2Fnotify%2F0.2.0%2Fs2s%2Fclick%2F336730%2F49310%2F203.0.113.62%2FMozillaKM_UA5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuildKM_UAGINGERBREAD%2529%2BAppleWebKitKM_UA533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersionKM_UA4.0%2BMobile%2BSafariKM_UA533.1%2F94ba1069e726f239%2FAndroid%2BId%2FbWFuYWdlZCRLTTE5MjE2ODExNCRLTTQ5MzEwJEtNMzM2NzMwJEtNOTYyNiRLTTE2ODAyJEtNMzIweDUwJEtNMzczMDIxNDcxNzY3NDQwOQ%3D%3D%2F1385032989%2F0#EEEE~#~40#http%3A%2F%2Fck.zestadz.com%2Fapphandler%2Fnotify%2F0.2.0%2Fs2s%2Fclick%2F336730%2F49310%2F203.0.113.62%2FMozillaKM_UA5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuildKM_UAGINGERBREAD%2529%2BAppleWebKitKM_UA533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersionKM_UA4.0%2BMobile%2BSafariKM_UA533.1%2F94ba1069e726f239%2FAndroid%2BId%2FbWFuYWdlZCRLTTE5MjE2ODExNCRLTTQ5MzEwJEtNMzM2NzMwJEtNOTYyNiRLTTE2ODAyJEtNMzIweDUwJEtNMzczMDIxNTQwNzg3NTI2NQ%3D%3D%2F1385032990%2F0#EEEE\"}";
			break;
		case 5:
			// Same layout as case 4, with a different value in the first field and a different id.
			dummyResponse="{\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D7678581271150411493%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D7678581271150411493%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D5347002138115541009%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336894%2Fmg-ad-300x50-4-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D5347002138115541009%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30#http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26v%3DSm2m-2_0_1%26ci%3D99999%26s%3D7678581271150411493%26cip%3D203-0-113-62%26po%3D559%26re%3D17%26lt%3D0%26cc%3DIN%26acp%3D%26pcp%3D#FFFF~#~30#http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26v%3DSm2m-2_0_1%26ci%3D99999%26s%3D5347002138115541009%26cip%3D203-0-113-62%26po%3D559%26re%3D17%26lt%3D0%26cc%3DIN%26acp%3D%26pcp%3D#FFFF\"}";
			break;
		// Any number other than 1 to 5, including zero or a negative value, falls through to this
		// response.
		default:
			// Both AcuDetail pieces have an empty link field, so acuLink would become an empty
			// string whichever piece the counter picks.
			dummyResponse=" {\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D5599794871627689716%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F337287%2F320x52-320x50.gif%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D5599794871627689716%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DAcme_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D1357305305961181795%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D1357305305961181795%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30##9Inneractive_New~#~30##9Inneractive_New\"}";
			break;
		}
		// The result is never null, because every case, including the default, assigns a string.
		return dummyResponse;
	}
}
