/*
 * Turns a generic ResponseEvent into provider-specific ad settings. For the "init" action it reads
 * the "providers" object and builds a DFP, Fyber and Chartboost object for each provider present,
 * with credentials and optional string targeting. For "show" it builds one object for the named
 * provider that carries only the ad type, plus a parental-gate flag for Chartboost. Objects that
 * are not built stay null, and the event's name, type, action and data are copied last.
 */
package com.ixdanix.spilsdk.events.response;

import com.ixdanix.spilsdk.events.response.providerObjects.ChartboostObject;
import com.ixdanix.spilsdk.events.response.providerObjects.DFPObject;
import com.ixdanix.spilsdk.events.response.providerObjects.FyberObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdvertisementResponseEvent extends ResponseEvent{

    private DFPObject dfpObject = null;
    private FyberObject fyberObject = null;
    private ChartboostObject chartboostObject = null;

    /**
     * Any exception, such as a missing key, is printed and swallowed. Since the copying at the end
     * comes after parsing, a failure leaves name, type, action and data unset but keeps whatever
     * provider objects were already built.
     */
    public AdvertisementResponseEvent(ResponseEvent responseEvent){
        try{

            if(responseEvent.getAction().equals("init")){
                JSONObject providers = responseEvent.data.getJSONObject("providers");
                // DFP object
                if(providers.has("DFP")){
                    String adUnitId = "";
                    Map<String, String> targeting = null;
                    // "adUnitID" is required; if it is absent, getString throws and parsing of
                    // Fyber and Chartboost is skipped too.
                    adUnitId = providers.getJSONObject("DFP").getString("adUnitID");

                    // Targeting stays null when the key is absent, but becomes an empty map when
                    // the key is present with no entries.
                    if(providers.getJSONObject("DFP").has("targeting")){
                        targeting = new HashMap<>();

                        JSONObject custom = providers.getJSONObject("DFP").getJSONObject("targeting");
                        Iterator<String> keys = custom.keys();

                        while( keys.hasNext() ){
                            String key = keys.next();
                            String value = custom.getString(key);
                            targeting.put(key, value);

                        }
                    }

                    // The ad type is null at init; it arrives later in a "show" response.
                    dfpObject = new DFPObject(adUnitId, null, targeting);
                }

                //Fyber object
                if(providers.has("Fyber")){
                    String securityToken = "";
                    String appId = "";
                    Map<String, String> targeting = null;
                    String adType = "";

                    // "appId" and "securityToken" are both required, and a missing one aborts the
                    // rest of the parsing the same way.
                    appId = providers.getJSONObject("Fyber").getString("appId");
                    securityToken = providers.getJSONObject("Fyber").getString("securityToken");

                    if(providers.getJSONObject("Fyber").has("targeting")){
                        targeting = new HashMap<>();

                        JSONObject custom = providers.getJSONObject("Fyber").getJSONObject("targeting");
                        Iterator<String> keys = custom.keys();

                        while( keys.hasNext() ){
                            String key = keys.next();
                            String value = custom.getString(key);
                            targeting.put(key, value);

                        }
                    }

                    // The ad type is passed as an empty string here, unlike DFP, which gets null.
                    fyberObject = new FyberObject(appId, securityToken, adType, targeting);
                }

                //ChartBoost Object
                if(providers.has("Chartboost")){
                    String appId = "";
                    String appSignature = "";
                    String adType = "";
                    appId = providers.getJSONObject("Chartboost").getString("appId");
                    appSignature = providers.getJSONObject("Chartboost").getString("appSignature");
                    // The parental gate is always false at init; only a "show" response can set
                    // it.
                    chartboostObject = new ChartboostObject(appId, appSignature, adType, false);

                }
            } else if (responseEvent.getAction().equals("show")){
                // An unrecognised provider builds no object, but the event fields are still copied
                // below.
                String provider = responseEvent.data.getString("provider");

                if (provider.equals("DFP")) {
                    String adType = responseEvent.data.getString("adType");
                    dfpObject = new DFPObject(null, adType, null);
                } else if (provider.equals("Fyber")) {
                    String adType = responseEvent.data.getString("adType");
                    fyberObject = new FyberObject(null, null, adType, null);
                }else if(provider.equals("Chartboost") ){
                    String adType = responseEvent.data.getString("adType");
                    boolean parentalGate = false;
                    // "parentalGate" is optional and defaults to false.
                    if(responseEvent.data.has("parentalGate")){
                        parentalGate = responseEvent.data.getBoolean("parentalGate");
                    }
                    chartboostObject = new ChartboostObject(null, null, adType, parentalGate);
                }


            }

            // Runs only if every parse step above succeeded.
            setName(responseEvent.getName());
            setType(responseEvent.getType());
            setAction(responseEvent.getAction());
            data = responseEvent.data;

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns null unless the action and provider of this response built a DFP object.
     */
    public DFPObject getDfpObject() {
        return dfpObject;
    }

    public void setDfpObject(DFPObject dfpObject) {
        this.dfpObject = dfpObject;
    }

    public FyberObject getFyberObject() { return fyberObject; }

    public void setFyberObject(FyberObject fyberObject) { this.fyberObject = fyberObject; }

    public ChartboostObject getChartboostObject() { return  chartboostObject; }

    public void setChartboostObject(ChartboostObject chartboostObject) { this.chartboostObject = chartboostObject; }
}
