/*
 * Holds one polling-station vote record as strings and int counts, and builds it from JSON text in
 * fromJson. fromJson parses the text, then copies keyed values through the setters. It uses nested
 * try blocks that decide which keys are optional and how far a failure reaches. It always returns
 * an object, and any field it does not reach keeps its default of null or 0.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class TpsVote {
	/**
	 * fromJson never sets category, so after parsing it stays null until setCategory is called.
	 */
	String idTps, idSaksi, idPemilu, rtRw, noTps, kdTps, image, image2, video, 
			latitude, dateCreated, dateUpdated, 
			namaPemilu, namaSaksi, keterangan, pemenang, category;
			String idProvinsi, idKota, idKecamatan, idKelurahan, 
			namaProvinsi, namaKota, namaKecamatan, namaKelurahan;
	/**
	 * Counts and codes default to 0. fromJson does not check that suaraSah and suaraTidakSah
	 * relate to totalPemilih in any way.
	 */
	int suaraSah, suaraTidakSah, suaraBaru, totalPemilih, status, tipe;
	
	public TpsVote(){
		
	}

    /**
     * Returns a TpsVote in every case, never null; failures are printed, not thrown.
     */
    public static TpsVote fromJson(String jsonObject) {

        TpsVote tpsVote = new TpsVote();
        JSONObject dataobj;
        try {

            dataobj = new JSONObject(jsonObject);

            try {
                // id_tps and id_saksi are required at this level. If either is missing, the
                // exception skips to the catch at the end, and no later field is read, not even
                // the optional ones.
                tpsVote.setIdTps(dataobj.getString("id_tps"));
                tpsVote.setIdSaksi(dataobj.getString("id_saksi"));
                // nm_saksi and pemenang are optional. Each sits in its own try whose empty catch
                // drops the error, so a missing key leaves that field null and parsing goes on.
                try {
                    tpsVote.setNamaSaksi(dataobj.getString("nm_saksi"));
                } catch (Exception e) {
                }
                try {
                    tpsVote.setPemenang(dataobj.getString("pemenang"));
                } catch (Exception e) {
                }
                // The first failing read in this block ends it. Example: a record without "video"
                // still gets latitude, idPemilu, the four counts, image and image2. namaPemilu and
                // every field after it stay null, and tipe and status stay 0.
                try {
                    tpsVote.setLatitude(dataobj.getString("latitude"));
                    tpsVote.setIdPemilu(dataobj.getString("id_pemilu"));
                    // getInt throws when a count is missing or not numeric, which cuts off every
                    // field after it in this block.
                    tpsVote.setSuaraSah(dataobj.getInt("suara_sah"));
                    tpsVote.setSuaraTidakSah(dataobj.getInt("suara_tidak_sah"));
                    tpsVote.setSuaraBaru(dataobj.getInt("suara_baru"));
                    tpsVote.setTotalPemilih(dataobj.getInt("total_pemilih"));
                    tpsVote.setImage(dataobj.getString("image"));
                    tpsVote.setImage2(dataobj.getString("image2"));
                    tpsVote.setVideo(dataobj.getString("video"));
                    // nm_pemilu alone is optional inside this block, so its absence does not stop
                    // the reads that follow.
                    try {
                        tpsVote.setNamaPemilu(dataobj.getString("nm_pemilu"));
                    } catch (Exception e) {
                    }
                    tpsVote.setRtRw(dataobj.getString("rt_rw"));
                    tpsVote.setKdTps(dataobj.getString("kd_tps"));
                    tpsVote.setKeterangan(dataobj.getString("keterangan"));
                    tpsVote.setNoTps(dataobj.getString("no_tps"));
                    tpsVote.setIdProvinsi(dataobj.getString("id_provinsi"));
                    tpsVote.setIdKota(dataobj.getString("id_kota"));
                    tpsVote.setIdKecamatan(dataobj.getString("id_kecamatan"));
                    tpsVote.setIdKelurahan(dataobj.getString("id_kelurahan"));
                    tpsVote.setNamaProvinsi(dataobj.getString("nm_provinsi"));
                    tpsVote.setNamaKota(dataobj.getString("nm_kota"));
                    tpsVote.setNamaKecamatan(dataobj.getString("nm_kecamatan"));
                    tpsVote.setNamaKelurahan(dataobj.getString("nm_kelurahan"));
                    tpsVote.setDateCreated(dataobj.getString("date_created"));
                    tpsVote.setDateUpdated(dataobj.getString("date_updated"));
                    tpsVote.setTipe(dataobj.getInt("tipe"));
                    tpsVote.setStatus(dataobj.getInt("status"));
                } catch (Exception e3) {
                    // A failure inside the block is printed here and does not reach the outer
                    // catches, so id_tps and id_saksi stay set.
                    e3.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The same object is returned whether parsing finished, stopped partway, or never started
        // because the text was not a JSON object.
        return tpsVote;
    }

	public String getIdTps() {
		return idTps;
	}
	
	public void setIdTps(String idTps) {
		this.idTps = idTps;
	}
	
	public void setIdSaksi(String idSaksi) {
		this.idSaksi = idSaksi;
	}
	
	public void setIdPemilu(String idPemilu) {
		this.idPemilu = idPemilu;
	}
	
	public int getSuaraSah() {
		return suaraSah;
	}
	
	public void setSuaraSah(int suaraSah) {
		this.suaraSah = suaraSah;
	}
	
	public int getTotalPemilih() {
		return totalPemilih;
	}
	
	public void setTotalPemilih(int totalPemilih) {
		this.totalPemilih = totalPemilih;
	}
	
	public int getSuaraTidakSah() {
		return suaraTidakSah;
	}
	
	public void setSuaraTidakSah(int suaraTidakSah) {
		this.suaraTidakSah = suaraTidakSah;
	}
	
	public int getSuaraBaru() {
		return suaraBaru;
	}
	
	public void setSuaraBaru(int suaraBaru) {
		this.suaraBaru = suaraBaru;
	}
	
	public String getRtRw() {
		return rtRw;
	}
	
	public void setRtRw(String rtRw) {
		this.rtRw = rtRw;
	}
	
	public String getNoTps() {
		return noTps;
	}
	
	public void setNoTps(String noTps) {
		this.noTps = noTps;
	}
	
	public void setKdTps(String kdTps) {
		this.kdTps = kdTps;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	
	public String getVideo() {
		return video;
	}
	
	public void setVideo(String video) {
		this.video = video;
	}
	
	public String getLatitude() {
		return latitude;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setNamaPemilu(String namaPemilu) {
		this.namaPemilu = namaPemilu;
	}
	
	public String getPemenang() {
		return pemenang;
	}
	
	public void setPemenang(String pemenang) {
		this.pemenang = pemenang;
	}
	
	public void setIdProvinsi(String idProvinsi) {
		this.idProvinsi = idProvinsi;
	}
	
	public void setIdKota(String idKota) {
		this.idKota = idKota;
	}
	
	public void setIdKecamatan(String idKecamatan) {
		this.idKecamatan = idKecamatan;
	}
	
	public void setIdKelurahan(String idKelurahan) {
		this.idKelurahan = idKelurahan;
	}
	
	public String getNamaProvinsi() {
		return namaProvinsi;
	}
	
	public void setNamaProvinsi(String namaProvinsi) {
		this.namaProvinsi = namaProvinsi;
	}
	
	public String getNamaKota() {
		return namaKota;
	}
	
	public void setNamaKota(String namaKota) {
		this.namaKota = namaKota;
	}
	
	public String getNamaKecamatan() {
		return namaKecamatan;
	}
	
	public void setNamaKecamatan(String namaKecamatan) {
		this.namaKecamatan = namaKecamatan;
	}
	
	public String getNamaKelurahan() {
		return namaKelurahan;
	}
	
	public void setNamaKelurahan(String namaKelurahan) {
		this.namaKelurahan = namaKelurahan;
	}
	
	public String getNamaSaksi() {
		return namaSaksi;
	}
	
	public void setNamaSaksi(String namaSaksi) {
		this.namaSaksi = namaSaksi;
	}

	public String getKeterangan() {
		return keterangan;
	}
	
	public void setKeterangan(String keterangan) {
		this.keterangan = keterangan;
	}
	
	public String getDateCreated() {
		return dateCreated;
	}
	
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}
	
	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}
	
	public void setTipe(int tipe) {
		this.tipe = tipe;
	}
	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
}
