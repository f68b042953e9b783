package com.galbevel.saksitps.model;

import org.json.JSONObject;

/**
 * One TPS vote record, filled from JSON by fromJson. The four suara and pemilih counts default to
 * 0 when their keys are absent.
 */
public class TpsVote {
	String idTps, idSaksi, idPemilu, rtRw, noTps, kdTps, image, image2, video, 
			latitude, dateCreated, dateUpdated, 
			namaPemilu, namaSaksi, keterangan, pemenang, category;
			String idProvinsi, idKota, idKecamatan, idKelurahan, 
			namaProvinsi, namaKota, namaKecamatan, namaKelurahan;
	int suaraSah, suaraTidakSah, suaraBaru, totalPemilih, status, tipe;
	
	public TpsVote(){
		
	}

    /**
     * Never returns null or throws; malformed JSON gives an empty TpsVote. The nested try blocks
     * decide which keys are required. id_tps and id_saksi must both be present, or nothing after
     * them is read, not even the optional names. nm_saksi, pemenang and nm_pemilu are optional and
     * are skipped silently when absent.
     */
    public static TpsVote fromJson(String jsonObject) {

        TpsVote business = new TpsVote();
        JSONObject dataobj;
        try {

            dataobj = new JSONObject(jsonObject);

            try {
                // A missing id_tps jumps straight to the catch below, which leaves idSaksi and
                // every later field unset.
                business.setIdTps(dataobj.getString("id_tps"));
                business.setIdSaksi(dataobj.getString("id_saksi"));
                // A missing nm_saksi is ignored without a log line, and parsing continues.
                try {
                    business.setNamaSaksi(dataobj.getString("nm_saksi"));
                } catch (Exception e) {
                }
                try {
                    business.setPemenang(dataobj.getString("pemenang"));
                } catch (Exception e) {
                }
                // Within this block the first missing key stops the rest. For example, a missing
                // "image2" leaves video, rtRw and every later field through status unset, while
                // latitude through image keep their values.
                try {
                    business.setLatitude(dataobj.getString("latitude"));
                    business.setIdPemilu(dataobj.getString("id_pemilu"));
                    // The vote counts are stored as given. Nothing checks that suaraSah plus
                    // suaraTidakSah matches totalPemilih.
                    business.setSuaraSah(dataobj.getInt("suara_sah"));
                    business.setSuaraTidakSah(dataobj.getInt("suara_tidak_sah"));
                    business.setSuaraBaru(dataobj.getInt("suara_baru"));
                    business.setTotalPemilih(dataobj.getInt("total_pemilih"));
                    business.setImage(dataobj.getString("image"));
                    business.setImage2(dataobj.getString("image2"));
                    business.setVideo(dataobj.getString("video"));
                    // Wrapped on its own so that a missing nm_pemilu does not cut off rt_rw and
                    // the fields that follow it.
                    try {
                        business.setNamaPemilu(dataobj.getString("nm_pemilu"));
                    } catch (Exception e) {
                    }
                    business.setRtRw(dataobj.getString("rt_rw"));
                    business.setKdTps(dataobj.getString("kd_tps"));
                    business.setKeterangan(dataobj.getString("keterangan"));
                    business.setNoTps(dataobj.getString("no_tps"));
                    business.setIdProvinsi(dataobj.getString("id_provinsi"));
                    business.setIdKota(dataobj.getString("id_kota"));
                    business.setIdKecamatan(dataobj.getString("id_kecamatan"));
                    business.setIdKelurahan(dataobj.getString("id_kelurahan"));
                    business.setNamaProvinsi(dataobj.getString("nm_provinsi"));
                    business.setNamaKota(dataobj.getString("nm_kota"));
                    business.setNamaKecamatan(dataobj.getString("nm_kecamatan"));
                    business.setNamaKelurahan(dataobj.getString("nm_kelurahan"));
                    business.setDateCreated(dataobj.getString("date_created"));
                    business.setDateUpdated(dataobj.getString("date_updated"));
                    business.setTipe(dataobj.getInt("tipe"));
                    business.setStatus(dataobj.getInt("status"));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return business;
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
		int xx = suaraSah;
		return xx;
	}
	
	public void setSuaraSah(int x) {
		this.suaraSah = x;
	}
	
	public int getTotalPemilih() {
		int xx = totalPemilih;
		return xx;
	}
	
	public void setTotalPemilih(int x) {
		this.totalPemilih = x;
	}
	
	public int getSuaraTidakSah() {
		int xx = suaraTidakSah;
		return xx;
	}
	
	public void setSuaraTidakSah(int x) {
		this.suaraTidakSah = x;
	}
	
	public int getSuaraBaru() {
		int xx = suaraBaru;
		return xx;
	}
	
	public void setSuaraBaru(int x) {
		this.suaraBaru = x;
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
		int xx = tipe;
		this.tipe = xx;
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
