/*
 * Builds a City from a JSON object string through fromJson, copying keys into fields via the
 * setters; afterwards only the id, name and province id are read back out. Parsing never throws,
 * and a failure leaves later fields at their defaults.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class City {

    String cityId;
    String cityCode;
    String name;
    String provinceId;
    String createdDate;
    String updatedDate;
    int status;
    int type;

    /**
     * Keys are read in order, and any exception jumps to the final return. A JSON object missing
     * "date_updated" keeps the earlier fields but leaves updatedDate null and type and status 0.
     */
    public static City fromJson(String response) {
        City city = new City();
        try {
            JSONObject mObject = new JSONObject(response);
            city.setCityId(mObject.getString("id_kota"));
            // The code takes the same "id_kota" value as the id.
            city.setCityCode(mObject.getString("id_kota"));
            city.setName(mObject.getString("nm_kota"));
            // The province id has its own try, so its absence does not stop the dates, type and
            // status.
            try {
                city.setProvinceId(mObject.getString("id_provinsi"));
            } catch (Exception ex) {
            }
            city.setCreatedDate(mObject.getString("date_created"));
            city.setUpdatedDate(mObject.getString("date_updated"));
            city.setType(mObject.getInt("tipe"));
            city.setStatus(mObject.getInt("status"));
        } catch (Exception ex) {
        }
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

}
