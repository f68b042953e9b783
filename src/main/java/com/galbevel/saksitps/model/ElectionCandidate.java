/*
 * Turns one candidate entry of an election, given as a JSON object string, into an object whose
 * only getter is the pair name. Failures are printed and swallowed, so fromJson always returns an
 * instance, possibly with unset fields.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class ElectionCandidate {

	String candidateDetailId;
	String electionId;
	String candidateName;
	String pairName;
	String voteNumber;
	String gender;
	String description;
	String electionName;
	String createdDate;
	String updatedDate;
	int votes;
	int type;
	int status;

	/**
	 * The outer try covers an unparsable string; the inner one stops at the first missing or
	 * mistyped key, leaving that field and all later ones at null or 0.
	 */
	public static ElectionCandidate fromJson(String response) {
		ElectionCandidate electionCandidate = new ElectionCandidate();
		try {
			JSONObject mObject = new JSONObject(response);
			try {
				electionCandidate.setCandidateDetailId(mObject
						.getString("id_pemilu_detail"));
				electionCandidate.setElectionId(mObject.getString("id_pemilu"));
				// Votes are read as an int third in order. A missing or non-numeric "total_suara"
				// therefore also leaves vote number, pair name and every later field unset, even
				// when those keys are present.
				electionCandidate.setVotes(mObject.getInt("total_suara"));
				// The vote number is kept as a string, so nothing here checks that it is numeric.
				electionCandidate
						.setVoteNumber(mObject.getString("no_urut"));
				electionCandidate
						.setPairName(mObject.getString("nm_paslon"));
				electionCandidate.setElectionName(mObject.getString("nm_pemilu"));
				electionCandidate.setCandidateName(mObject
						.getString("nm_kandidat"));
				electionCandidate.setDescription(mObject
						.getString("keterangan"));
				electionCandidate.setGender(mObject
						.getString("jenis_kelamin"));
				electionCandidate.setCreatedDate(mObject
						.getString("date_created"));
				electionCandidate.setUpdatedDate(mObject
						.getString("date_updated"));
				electionCandidate.setType(mObject.getInt("tipe"));
				electionCandidate.setStatus(mObject.getInt("status"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The same object comes back whether parsing finished or not.
		return electionCandidate;
	}

	public String getPairName() {
		return pairName;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}

	public void setCandidateDetailId(String candidateDetailId) {
		this.candidateDetailId = candidateDetailId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setElectionId(String electionId) {
		this.electionId = electionId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVoteNumber(String voteNumber) {
		this.voteNumber = voteNumber;
	}

	public void setCandidateName(String candidateName) {
		this.candidateName = candidateName;
	}

	public void setPairName(String pairName) {
		this.pairName = pairName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setElectionName(String electionName) {
		this.electionName = electionName;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

}
