-- Bringt ein aelteres drulo auf den Stand 2.0.4: letzte Verbindung des Standorts und die
-- E-Mail-Angaben der SMS-Parameter. Mehrfach ausfuehrbar.
ALTER TABLE drulogsmconnectioninfo ADD COLUMN IF NOT EXISTS lastconnecteddate DATETIME NULL;
ALTER TABLE gsmalertparameter ADD COLUMN IF NOT EXISTS emailadresse VARCHAR(255) NULL;
ALTER TABLE gsmalertparameter ADD COLUMN IF NOT EXISTS emailtelnumber VARCHAR(255) NULL;
ALTER TABLE gsmalertparameter ADD COLUMN IF NOT EXISTS emailtext VARCHAR(255) NULL;
