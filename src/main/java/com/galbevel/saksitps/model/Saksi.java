/*
 * Maps one JSON object, given as text, onto a plain holder of witness-record strings plus two int
 * codes, and exposes the fields through getters and setters. fromJson is the only method here that
 * fills it. It parses the text, copies the keyed values in a fixed order through the setters, and
 * returns an object even when parsing fails. Fields the JSON does not reach keep their Java
 * defaults: null for strings and 0 for the ints.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class Saksi {
	/**
	 * All string fields start null. fromJson fills every one except note and info, which have
	 * getters but are not written by any method in this class.
	 */
	String idSaksi, idAnggota, idPemilu, namaSaksi, noSurat, nik, noKartuKeluarga, 
			kewarganegaraan, pekerjaan, jenisKelamin, tglLahir, noKtp, noKartu, tempatLahir, agama, 
			alamat, latitude, note, info, noHp, email, dateCreated, dateUpdated, 
			idProvinsi, idKota, idKecamatan, idKelurahan, pendidikan, 
			namaProvinsi, namaKota, namaKecamatan, namaKelurahan;
	/**
	 * Both ints default to 0, so a 0 after fromJson cannot be told apart from a record whose keys
	 * were absent or whose read failed earlier.
	 */
	int status, tipe;
	
	public Saksi(){
		
	}

    /**
     * Never returns null. A malformed string or a failed read still yields a Saksi, and the only
     * sign of the problem is the printed stack trace.
     */
    public static Saksi fromJson(String jsonObject) {

        Saksi saksi = new Saksi();
        JSONObject dataobj;
        try {

            // If the text is not a JSON object, the constructor throws and control jumps to the
            // outer catch, so the returned Saksi has every field at its default.
            dataobj = new JSONObject(jsonObject);

            try {



                // All reads run in one try block, so the first missing key or wrong type stops the
                // rest. Example: if "nik" is absent, idSaksi through noSurat are set, while nik
                // and every later field stay null and tipe and status stay 0. Reordering these
                // lines changes which fields survive a partial record.
                saksi.setIdSaksi(dataobj.getString("id_saksi"));
                saksi.setIdAnggota(dataobj.getString("id_anggota"));
                saksi.setIdPemilu(dataobj.getString("id_pemilu"));
                saksi.setNamaSaksi(dataobj.getString("nm_saksi"));
                saksi.setNoKartuKeluarga(dataobj.getString("no_kartu_keluarga"));
                saksi.setNoSurat(dataobj.getString("no_surat"));
                saksi.setNik(dataobj.getString("nik"));
                saksi.setAgama(dataobj.getString("agama"));
                saksi.setKewarganegaraan(dataobj.getString("kewarganegaraan"));
                saksi.setNoHp(dataobj.getString("no_hp"));
                saksi.setEmail(dataobj.getString("email"));
                saksi.setNoKtp(dataobj.getString("no_ktp"));
                saksi.setNoKartu(dataobj.getString("no_kartu"));
                saksi.setJenisKelamin(dataobj.getString("jenis_kelamin"));
                saksi.setTglLahir(dataobj.getString("tgl_lahir"));
                // Latitude is stored as the text received; it is not parsed into a number here.
                saksi.setLatitude(dataobj.getString("latitude"));
                saksi.setTempatLahir(dataobj.getString("tempat_lahir"));
                saksi.setPekerjaan(dataobj.getString("pekerjaan"));
                saksi.setPendidikan(dataobj.getString("pendidikan"));
                saksi.setAlamat(dataobj.getString("alamat"));
                saksi.setIdProvinsi(dataobj.getString("id_provinsi"));
                saksi.setIdKota(dataobj.getString("id_kota"));
                saksi.setIdKecamatan(dataobj.getString("id_kecamatan"));
                saksi.setIdKelurahan(dataobj.getString("id_kelurahan"));
                saksi.setNamaProvinsi(dataobj.getString("nm_provinsi"));
                saksi.setNamaKota(dataobj.getString("nm_kota"));
                saksi.setNamaKecamatan(dataobj.getString("nm_kecamatan"));
                saksi.setNamaKelurahan(dataobj.getString("nm_kelurahan"));
                saksi.setDateCreated(dataobj.getString("date_created"));
                saksi.setDateUpdated(dataobj.getString("date_updated"));
                // getInt throws when the key is missing or its value cannot be read as a number,
                // which also leaves status unset at 0.
                saksi.setTipe(dataobj.getInt("tipe"));
                saksi.setStatus(dataobj.getInt("status"));

            } catch (Exception e3) {
                e3.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // This line is reached on success and on both failure paths, so callers must check the
        // fields rather than wait for an exception.
        return saksi;
    }

	public String getIdSaksi() {
		return idSaksi;
	}
	
	public void setIdSaksi(String idSaksi) {
		this.idSaksi = idSaksi;
	}
	
	public void setIdAnggota(String idAnggota) {
		this.idAnggota = idAnggota;
	}
	
	public String getNoHp() {
		return noHp;
	}
	
	public void setNoHp(String noHp) {
		this.noHp = noHp;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}

	public void setNoSurat(String noSurat) {
		this.noSurat = noSurat;
	}

	public void setIdPemilu(String idPemilu) {
		this.idPemilu = idPemilu;
	}
	
	public void setNik(String nik) {
		this.nik = nik;
	}
	
	public String getNoKartuKeluarga() {
		return noKartuKeluarga;
	}
	
	public void setNoKartuKeluarga(String noKartuKeluarga) {
		this.noKartuKeluarga = noKartuKeluarga;
	}
	
	public void setKewarganegaraan(String kewarganegaraan) {
		this.kewarganegaraan = kewarganegaraan;
	}
	
	public void setPekerjaan(String pekerjaan) {
		this.pekerjaan = pekerjaan;
	}
	
	public String getJenisKelamin() {
		return jenisKelamin;
	}
	
	public void setJenisKelamin(String jenisKelamin) {
		this.jenisKelamin = jenisKelamin;
	}
	
	public String getTglLahir() {
		return tglLahir;
	}
	
	public void setTglLahir(String tglLahir) {
		this.tglLahir = tglLahir;
	}
	
	public String getNoKtp() {
		return noKtp;
	}
	
	public void setNoKtp(String noKtp) {
		this.noKtp = noKtp;
	}
	
	public String getNoKartu() {
		return noKartu;
	}
	
	public void setNoKartu(String noKartu) {
		this.noKartu = noKartu;
	}
	
	public String getNamaSaksi() {
		return namaSaksi;
	}
	
	public void setNamaSaksi(String namaSaksi) {
		this.namaSaksi = namaSaksi;
	}
	
	public String getTempatLahir() {
		return tempatLahir;
	}
	
	public void setTempatLahir(String tempatLahir) {
		this.tempatLahir = tempatLahir;
	}
	
	public void setAgama(String agama) {
		this.agama = agama;
	}
	
	public String getAlamat() {
		return alamat;
	}
	
	public void setAlamat(String alamat) {
		this.alamat = alamat;
	}
	
	public String getNote() {
		return note;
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
	
	public void setIdProvinsi(String idProvinsi) {
		this.idProvinsi = idProvinsi;
	}
	
	public String getIdKota() {
		return idKota;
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
	
	public void setPendidikan(String pendidikan) {
		this.pendidikan = pendidikan;
	}
	
	public String getLatitude() {
		return latitude;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getInfo() {
		return info;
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
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getTipe() {
		return tipe;
	}
	
	public void setTipe(int tipe) {
		this.tipe = tipe;
	}
}
