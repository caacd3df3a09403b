-- Rechte des Programmkontos auf drulo; laeuft als root auf "mysql".
GRANT ALL PRIVILEGES ON drulo.* TO 'exampleuser'@'localhost';
GRANT ALL PRIVILEGES ON drulo.* TO 'exampleuser'@'%';
FLUSH PRIVILEGES;
