-- Tabellen der persistenten Klassen (Model.com.GSM); laeuft auf "drulo".
CREATE TABLE gsmsimparameter (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  simserialnumber VARCHAR(255),
  pin VARCHAR(255),
  pinactive BIT(1) NOT NULL DEFAULT 0,
  simerror INT NOT NULL DEFAULT 0
) ENGINE=InnoDB;
CREATE TABLE gsmalertparameter (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  intervalltime INT NOT NULL DEFAULT 0,
  ioerroritervall INT NOT NULL DEFAULT 0,
  limitmax VARCHAR(255),
  limitmin VARCHAR(255),
  pctelnumber VARCHAR(255),
  starttime DATETIME,
  stoptime DATETIME,
  usertelnumber VARCHAR(255),
  usertextalarm VARCHAR(255),
  usertextalarmende VARCHAR(255),
  usertextalarmnumber VARCHAR(255),
  usertextdatum VARCHAR(255),
  usertextdruck VARCHAR(255),
  usertextioerror VARCHAR(255),
  usertextzeit VARCHAR(255)
) ENGINE=InnoDB;
CREATE TABLE drulogsmconnectioninfo (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  mobilenumber VARCHAR(255),
  locationname VARCHAR(255),
  gsmsimparameter_id BIGINT,
  gsmalertparameter_id BIGINT,
  CONSTRAINT fk_site_sim FOREIGN KEY (gsmsimparameter_id) REFERENCES gsmsimparameter (id),
  CONSTRAINT fk_site_alert FOREIGN KEY (gsmalertparameter_id) REFERENCES gsmalertparameter (id)
) ENGINE=InnoDB;
